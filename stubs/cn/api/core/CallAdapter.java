// Stand-in for the app maker's in-house RPC library, which no registry serves: only its abstract types and markers.
package cn.api.core;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/** Turns one HTTP API call into the value its method returns. */
public interface CallAdapter<T> {
  T invoke(OkHttpClient client, HttpUrl url, HttpMethod method, String command, Map<String, ? super Object> params, Type returnType);

  abstract class Factory {
    @SuppressWarnings("unchecked")
    public <T> CallAdapter<T> get(Type returnType) {
      return (CallAdapter<T>) createCallFactory(returnType);
    }

    protected abstract CallAdapter<?> createCallFactory(Type returnType);
  }
}
