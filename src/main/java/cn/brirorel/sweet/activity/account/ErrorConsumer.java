/*
 * Shared, stateless RxJava error callback that passes each Throwable to the static
 * BlackListActivity.ignoreLoadError; it keeps no activity reference.
 */
package cn.brirorel.sweet.activity.account;

import rx.functions.Action1;

final class ErrorConsumer implements Action1 {
    private static final ErrorConsumer INSTANCE = new ErrorConsumer();

    private ErrorConsumer() { }

    public static Action1 get() {
        return INSTANCE;
    }

    @Override
    public void call(Object error) {
        BlackListActivity.ignoreLoadError((Throwable) error);
    }
}
