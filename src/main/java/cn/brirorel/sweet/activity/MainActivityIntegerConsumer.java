/*
 * Hands each integer item from a stream to MainActivity.updateMsgCountView, together with the
 * activity bound when create was called.
 */
package cn.brirorel.sweet.activity;

import rx.functions.Action1;

final class MainActivityIntegerConsumer implements Action1{
    private final MainActivity activity;

    private MainActivityIntegerConsumer(MainActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(MainActivity activity) {
        return new MainActivityIntegerConsumer(activity);
    }

    @Override
    public void call(Object o) {
        // A null item is passed through as null. The cast only fails for a non-Integer item.
        MainActivity.updateMsgCountView(activity, (Integer) o);
    }
}
