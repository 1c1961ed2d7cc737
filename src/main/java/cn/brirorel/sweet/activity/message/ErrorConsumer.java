/*
 * Stateless shared Action1 that casts each emitted value to Throwable and hands it to
 * MessageActivity.access$5000, holding no activity reference.
 */
package cn.brirorel.sweet.activity.message;

import rx.functions.Action1;


final class ErrorConsumer implements Action1 {
    private static final ErrorConsumer instance = new ErrorConsumer();

    private ErrorConsumer() {
    }

    public static Action1 get() {
        return instance;
    }

    @Override
    public void call(Object value) {
        MessageActivity.access$5000((Throwable) value);
    }
}
