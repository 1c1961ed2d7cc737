package cn.brirorel.sweet.activity.account;

import f.d.c_2;

final class ErrorLogConsumer implements c_2 {
    /**
     * Stateless, so one shared instance serves every subscription.
     */
    private static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    private ErrorLogConsumer() {
        // Empty
    }

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object t) {
        BasePrivacySelectAct.ignoreError((Throwable) t);
    }
}
