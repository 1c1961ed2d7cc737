package cn.brirorel.sweet.activity.message;

import f.d.c_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Casts each value to Boolean and passes it, with the captured activity, to
 * MessageActivity.access$5500. A null value passes the cast.
 */
final class FlagConsumer implements c_2 {
    private final MessageActivity activity;

    private FlagConsumer(MessageActivity messageActivity) {
        this.activity = messageActivity;
    }

    public static c_2 create(MessageActivity messageActivity) {
        return new FlagConsumer(messageActivity);
    }

    private static c_2 newInstance(MessageActivity messageActivity) {
        return new FlagConsumer(messageActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void a(Object value) {
        MessageActivity.access$5500(this.activity, (Boolean) value);
    }
}
