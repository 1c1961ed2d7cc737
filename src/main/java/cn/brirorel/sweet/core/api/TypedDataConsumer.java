/*
 * OnSubscribe for a typed remote call. create stores the query map, method name, URL, target Type
 * and OkHttpClient, and each subscription passes them with its subscriber to
 * HttpCallFactory.ModelCallFactory.enqueueEncodedCall. Nothing is enqueued until something
 * subscribes, and every further subscription calls enqueueEncodedCall again.
 */
package cn.brirorel.sweet.core.api;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import rx.Observable;
import rx.Subscriber;

import java.lang.reflect.Type;
import java.util.Map;

final class TypedDataConsumer implements Observable.OnSubscribe {
    private static Observable.OnSubscribe instantiate(Map querys, String method, HttpUrl entity, Type type, OkHttpClient response) {
        return new TypedDataConsumer(querys, method, entity, type, response);
    }

    private final Map querys;
    private final String method;
    private final HttpUrl entity;
    private final Type type;
    private final OkHttpClient response;

    /**
     * The fields are final and set only here, so one instance can serve many subscriptions without
     * changing what it passes on.
     */
    private TypedDataConsumer(Map querys, String method, HttpUrl entity, Type type, OkHttpClient response) {
        this.querys = querys;
        this.method = method;
        this.entity = entity;
        this.type = type;
        this.response = response;
    }

    public static Observable.OnSubscribe create(Map querys, String method, HttpUrl entity, Type type, OkHttpClient response) {
        return instantiate(querys, method, entity, type, response);
    }

    @Override
    public void call(Object u) {
        HttpCallFactory.ModelCallFactory.enqueueEncodedCall(querys, method, entity, type, response, (Subscriber) u);
    }
}
