/*
 * Rx error callback for the restore chain in UserManager.autoLogin. It passes any throwable to
 * onRestoreError, which answers every pending login callback with false.
 */
package cn.brirorel.sweet.core;

import rx.functions.Action1;

final class LoginErrorConsumer implements Action1<Throwable> {

    private final UserManager manager;

    private LoginErrorConsumer(UserManager manager) {
        this.manager = manager;
    }

    public static Action1<Throwable> create(UserManager manager) {
        return new LoginErrorConsumer(manager);
    }

    @Override
    public void call(Throwable th) {
        manager.onRestoreError(th);
    }
}
