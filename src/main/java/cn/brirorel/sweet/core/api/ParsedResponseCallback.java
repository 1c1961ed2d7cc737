package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Call;
import cn.brirorel.sweet.core.net.Callback;
import cn.brirorel.sweet.core.net.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

class ParsedResponseCallback implements Callback {

    final ApiRequestAdapter.RequestInvoker target;
    final String endpoint;
    final rx.Subscriber callback;
    final Type type;
    final com.google.gson.Gson converter;


    ParsedResponseCallback(final ApiRequestAdapter.RequestInvoker target,
                           final String endpoint, final rx.Subscriber callback,
                           final Type type, final com.google.gson.Gson converter) {
        this.target = target;
        this.endpoint = endpoint;
        this.callback = callback;
        this.type = type;
        this.converter = converter;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // I/O failures reach callback.onError unchanged; neither onNext nor onCompleted is called on this path.
        callback.onError(e);
    }

    @Override
    public void onResponse(Call call, com.google.gson.JsonElement response) throws IOException {
        // type must be a ParameterizedType or this throws ClassCastException. Only its first
        // argument is used: for Observable<Response<X>> that is Response<X>.
        final Response data;
        try {
            final ParameterizedType pt = (ParameterizedType) type;
            final Type responseType = pt.getActualTypeArguments()[0];
            data = (Response) converter.fromJson(response, responseType);
        } catch (RuntimeException e) {
            callback.onError(e);
            return;
        }
        // onNext runs before onCompleted, and only after conversion succeeded; a converter exception goes to
        // callback.onError and skips both.
        callback.onNext(data);
        callback.onCompleted();
    }

}
