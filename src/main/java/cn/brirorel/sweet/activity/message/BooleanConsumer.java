package cn.brirorel.sweet.activity.message;

import f.d.c_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Casts each value to Boolean and passes it, with the captured activity, to
 * MessageActivity.access$4800.
 */
final class BooleanConsumer implements c_2 {
    private final MessageActivity activity;

    private BooleanConsumer(MessageActivity messageActivity) {
        this.activity = messageActivity;
    }

    public static c_2 create(MessageActivity messageActivity) {
        return new BooleanConsumer(messageActivity);
    }

    private static c_2 newInstance(MessageActivity messageActivity) {
        return new BooleanConsumer(messageActivity);
    }

    /**
     * A null value passes the cast unchanged.
     */
    @Override
    @LambdaForm$Hidden
    public void a(Object value) {
        MessageActivity.access$4800(this.activity, (Boolean) value);
    }
}
