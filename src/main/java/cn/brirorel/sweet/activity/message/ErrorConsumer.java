package cn.brirorel.sweet.activity.message;

import f.d.c_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Shared stateless instance. Input must be a Throwable or null, else the cast fails.
 */
final class ErrorConsumer implements c_2 {
    private static final ErrorConsumer instance = new ErrorConsumer();

    private ErrorConsumer() {
    }

    public static c_2 get() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void a(Object value) {
        MessageActivity.access$5000((Throwable) value);
    }
}
