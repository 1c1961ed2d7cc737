package cn.brirorel.sweet.activity.message;

import f.d.c_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Shared stateless instance. The value is passed on uncast, so this class accepts any type.
 */
final class ActivityEventConsumer implements c_2 {
    private static final ActivityEventConsumer instance = new ActivityEventConsumer();

    private ActivityEventConsumer() {
    }

    public static c_2 get() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void a(Object value) {
        MessageActivity.access$4900(value);
    }
}
