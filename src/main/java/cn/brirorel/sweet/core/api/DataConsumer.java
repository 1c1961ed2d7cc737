/*
 * Adapts an HTTP request to RxJava's Observable.OnSubscribe. create stores the query map, URL and
 * OkHttpClient, and each subscription runs call, which passes them with its subscriber to
 * HttpCallFactory.InputStreamCallFactory.enqueueJsonCall.
 */
package cn.brirorel.sweet.core.api;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import rx.Observable;
import rx.Subscriber;

import java.util.Map;

final class DataConsumer implements Observable.OnSubscribe {
    private static Observable.OnSubscribe instantiate(Map querys, HttpUrl entity, OkHttpClient response) {
        return new DataConsumer(querys, entity, response);
    }

    private final Map querys;
    private final HttpUrl entity;
    private final OkHttpClient response;

    private DataConsumer(Map querys, HttpUrl entity, OkHttpClient response) {
        this.querys = querys;
        this.entity = entity;
        this.response = response;
    }

    public static Observable.OnSubscribe create(Map querys, HttpUrl entity, OkHttpClient response) {
        return instantiate(querys, entity, response);
    }

    @Override
    public void call(Object u) {
        // The raw interface hands the subscriber over as Object, so this cast throws
        // ClassCastException if anything but a Subscriber arrives.
        HttpCallFactory.InputStreamCallFactory.enqueueJsonCall(querys, entity, response, (Subscriber) u);
    }
}
