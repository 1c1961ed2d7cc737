/*
 * RxJava helpers. Error fallbacks return a fixed value, and an Observable emits a Cursor once per
 * row. returnValue, defaultValue and withDefault all delegate to constant.
 */
package cn.brirorel.sweet.util;

import android.database.Cursor;

import cn.brirorel.sweet.io.CursorUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public final class ConversationQueries {

    private ConversationQueries() {
    }

    public static <T> Func1<Throwable, T> constant(final T value) {
        return new Func1<Throwable, T>() {
            @Override
            public T call(Throwable throwable) {
                // The throwable is ignored and every error maps to the same value, which suits
                // onErrorReturn.
                return value;
            }
        };
    }

    public static <T> Func1<Throwable, T> returnValue(T value) {
        return constant(value);
    }

    public static <T> Func1<Throwable, T> defaultValue(T value) {
        return constant(value);
    }

    public static <T> Func1<Throwable, T> withDefault(T value) {
        return constant(value);
    }

    public static Observable<Cursor> fromCursor(final Cursor cursor, final boolean close) {
        return Observable.create(new Observable.OnSubscribe<Cursor>() {
            @Override
            public void call(Subscriber<? super Cursor> subscriber) {
                try {
                    // The same Cursor object is emitted for every row and is moved forward after
                    // each onNext. Subscribers must read the row before returning and must not
                    // keep the reference. Iteration also stops once the subscriber unsubscribes.
                    while (!subscriber.isUnsubscribed() && cursor.moveToNext()) {
                        subscriber.onNext(cursor);
                    }
                    subscriber.onCompleted();
                } finally {
                    // The cursor is closed whether iteration finishes or throws, but only when
                    // close is true. Otherwise the caller keeps ownership of the cursor.
                    if (close) {
                        CursorUtils.close(cursor);
                    }
                }
            }
        });
    }

    public static Observable<Cursor> toObservable(Cursor cursor, boolean close) {
        return fromCursor(cursor, close);
    }
}
