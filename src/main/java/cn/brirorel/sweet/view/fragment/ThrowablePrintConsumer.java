package cn.brirorel.sweet.view.fragment;

import f.d.c_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Shared, stateless handler that prints the stack trace and goes no further. Input that is not a
 * Throwable throws ClassCastException.
 */
final class ThrowablePrintConsumer implements c_2 {
    private static final ThrowablePrintConsumer INSTANCE = new ThrowablePrintConsumer();

    private ThrowablePrintConsumer() {
    }

    public static c_2 instance() {
        return INSTANCE;
    }

    @Override
    @LambdaForm$Hidden
    public void a(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
