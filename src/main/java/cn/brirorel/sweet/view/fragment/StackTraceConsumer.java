package cn.brirorel.sweet.view.fragment;

import f.d.c_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Shared, stateless error handler. It only prints the stack trace, and the error goes no further.
 */
final class StackTraceConsumer implements c_2 {
    private static final StackTraceConsumer INSTANCE = new StackTraceConsumer();

    private StackTraceConsumer() {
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
