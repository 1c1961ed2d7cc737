package cn.brirorel.sweet.activity.account;

import f.d.c_2;

/**
 * Holds no state, so one shared instance serves every load; errors go to ignoreLoadError.
 */
final class ErrorConsumer implements c_2 {
    private static final ErrorConsumer INSTANCE = new ErrorConsumer();

    private ErrorConsumer() { }

    public static c_2 get() {
        return INSTANCE;
    }

    @Override
    public void a(Object error) {
        BlackListActivity.ignoreLoadError((Throwable) error);
    }
}
