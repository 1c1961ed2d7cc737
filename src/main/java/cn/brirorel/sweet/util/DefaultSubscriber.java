/*
 * Subscriber whose three callbacks do nothing, so any error it receives is silently dropped.
 */
package cn.brirorel.sweet.util;

import rx.Subscriber;

public class DefaultSubscriber<T> extends Subscriber<T> {
    private static final String TAG = "DefaultSubscriber";

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onNext(T t) {

    }
}
