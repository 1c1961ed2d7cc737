/*
 * Shared, stateless Rx action that casts each value to Throwable and prints the stack trace to
 * standard error.
 */
package cn.brirorel.sweet.view.fragment;

import rx.functions.Action1;


final class ThrowablePrintConsumer implements Action1 {
    private static final ThrowablePrintConsumer INSTANCE = new ThrowablePrintConsumer();

    private ThrowablePrintConsumer() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
