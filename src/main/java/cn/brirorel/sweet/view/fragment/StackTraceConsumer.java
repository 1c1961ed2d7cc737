/*
 * Shared, stateless Rx error action: it casts each value to Throwable and prints its stack trace
 * to standard error.
 */
package cn.brirorel.sweet.view.fragment;

import rx.functions.Action1;


final class StackTraceConsumer implements Action1 {
    private static final StackTraceConsumer INSTANCE = new StackTraceConsumer();

    private StackTraceConsumer() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
