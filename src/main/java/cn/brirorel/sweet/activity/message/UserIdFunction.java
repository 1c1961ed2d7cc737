package cn.brirorel.sweet.activity.message;

import f.d.z;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Binds the activity so that a one-argument call reaches MessageActivity.access$3900.
 */
final class UserIdFunction implements z {
    private final MessageActivity activity;

    private UserIdFunction(MessageActivity messageActivity) {
        this.activity = messageActivity;
    }

    public static z create(MessageActivity messageActivity) {
        return new UserIdFunction(messageActivity);
    }

    private static z newInstance(MessageActivity messageActivity) {
        return new UserIdFunction(messageActivity);
    }

    /**
     * Input must be a Long or null; other types throw ClassCastException.
     */
    @Override
    @LambdaForm$Hidden
    public Object a(Object value) {
        return MessageActivity.access$3900(this.activity, (Long) value);
    }
}
