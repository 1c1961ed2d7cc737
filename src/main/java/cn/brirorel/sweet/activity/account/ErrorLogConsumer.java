/*
 * Shared stateless Action1 that casts each emitted value to Throwable and hands it to
 * BasePrivacySelectAct.ignoreError.
 */
package cn.brirorel.sweet.activity.account;

import rx.functions.Action1;

final class ErrorLogConsumer implements Action1 {
    private static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    private ErrorLogConsumer() {
        // Empty
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object t) {
        BasePrivacySelectAct.ignoreError((Throwable) t);
    }
}
