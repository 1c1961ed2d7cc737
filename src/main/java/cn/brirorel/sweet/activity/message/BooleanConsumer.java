/*
 * Action1 bound to one MessageActivity that passes each emitted value, cast to Boolean, together
 * with the activity to MessageActivity.access$4800.
 */
package cn.brirorel.sweet.activity.message;

import rx.functions.Action1;


final class BooleanConsumer implements Action1 {
    private final MessageActivity activity;

    private BooleanConsumer(MessageActivity messageActivity) {
        this.activity = messageActivity;
    }

    public static Action1 create(MessageActivity messageActivity) {
        return new BooleanConsumer(messageActivity);
    }

    private static Action1 newInstance(MessageActivity messageActivity) {
        return new BooleanConsumer(messageActivity);
    }

    @Override
    public void call(Object value) {
        // A non-Boolean emission fails the cast with ClassCastException, while a null value passes
        // through as null.
        MessageActivity.access$4800(this.activity, (Boolean) value);
    }
}
