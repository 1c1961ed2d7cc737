/*
 * Rx success callback for the restore chain in UserManager.autoLogin. It passes the result to
 * notifyPending, which stops the user on false and then answers every pending callback.
 */
package cn.brirorel.sweet.core;

import rx.functions.Action1;

final class LoginResultConsumer implements Action1<Boolean> {

    private final UserManager manager;

    private LoginResultConsumer(UserManager manager) {
        this.manager = manager;
    }

    public static Action1<Boolean> create(UserManager manager) {
        return new LoginResultConsumer(manager);
    }

    @Override
    public void call(Boolean result) {
        manager.notifyPending(result);
    }
}
