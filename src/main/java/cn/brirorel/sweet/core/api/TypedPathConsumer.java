/*
 * OnSubscribe for file uploads. create stores the query map, URL, file path, OkHttpClient and
 * result Type, and each subscription hands them with its subscriber to
 * HttpCallFactory.FileUploadCallFactory.enqueueFileUpload. The private constructor leaves create
 * as the only way to build one.
 */
package cn.brirorel.sweet.core.api;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import rx.Observable;
import rx.Subscriber;

import java.lang.reflect.Type;
import java.util.Map;

final class TypedPathConsumer implements Observable.OnSubscribe {
    private static Observable.OnSubscribe instantiate(Map querys, HttpUrl entity, String path, OkHttpClient response, Type type) {
        return new TypedPathConsumer(querys, entity, path, response, type);
    }

    private final Map querys;
    private final HttpUrl entity;
    private final String path;
    private final OkHttpClient response;
    private final Type type;

    private TypedPathConsumer(Map querys, HttpUrl entity, String path, OkHttpClient response, Type type) {
        this.querys = querys;
        this.entity = entity;
        this.path = path;
        this.response = response;
        this.type = type;
    }

    public static Observable.OnSubscribe create(Map querys, HttpUrl entity, String path, OkHttpClient response, Type type) {
        return instantiate(querys, entity, path, response, type);
    }

    @Override
    public void call(Object u) {
        // This runs again for every subscriber, so subscribing twice makes two calls to
        // enqueueFileUpload with the same path.
        HttpCallFactory.FileUploadCallFactory.enqueueFileUpload(querys, entity, path, response, type, (Subscriber) u);
    }
}
