/*
 * Single shared, stateless Rx error callback whose only handling is printing the throwable's stack
 * trace to standard error; getInstance returns the same instance every time.
 */
package cn.brirorel.sweet.core;

import rx.functions.Action1;

/**
 * Simple consumer for handle error.
 *
 */
final class StackTraceConsumer implements Action1<Throwable> {
    private static final StackTraceConsumer INSTANCE = new StackTraceConsumer();

    private StackTraceConsumer() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
