/*
 * Action1 bound to one MessageActivity that casts each emitted value to Boolean and passes it with
 * the activity to MessageActivity.access$5500.
 */
package cn.brirorel.sweet.activity.message;

import rx.functions.Action1;


final class FlagConsumer implements Action1 {
    private final MessageActivity activity;

    private FlagConsumer(MessageActivity messageActivity) {
        this.activity = messageActivity;
    }

    public static Action1 create(MessageActivity messageActivity) {
        return new FlagConsumer(messageActivity);
    }

    private static Action1 newInstance(MessageActivity messageActivity) {
        return new FlagConsumer(messageActivity);
    }

    @Override
    public void call(Object value) {
        // A null emission reaches the callee as a null Boolean, and any non-Boolean value throws
        // ClassCastException here.
        MessageActivity.access$5500(this.activity, (Boolean) value);
    }
}
