// Stand-in for the app maker's in-house RPC library, which no registry serves: only its abstract types and markers.
package cn.api.core;

import java.lang.reflect.Type;
import java.util.Map;

/** Turns one RPC command into the value its method returns. */
public interface Invoker<T> {
  T invoke(String command, Map<String, ? super Object> params, Type returnType);

  abstract class Factory {
    @SuppressWarnings("unchecked")
    public <T> Invoker<T> get(Type returnType) {
      return (Invoker<T>) create(returnType);
    }

    protected abstract Invoker<?> create(Type returnType);
  }
}
