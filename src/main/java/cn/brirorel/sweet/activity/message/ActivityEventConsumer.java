/*
 * Stateless RxJava Action1 that forwards each emitted value, without a cast, to
 * MessageActivity.access$4900; get() hands out the one shared instance.
 */
package cn.brirorel.sweet.activity.message;

import rx.functions.Action1;


final class ActivityEventConsumer implements Action1 {
    private static final ActivityEventConsumer instance = new ActivityEventConsumer();

    private ActivityEventConsumer() {
    }

    public static Action1 get() {
        return instance;
    }

    @Override
    public void call(Object value) {
        MessageActivity.access$4900(value);
    }
}
