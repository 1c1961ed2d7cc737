/*
 * Rx map step in autoLogin that calls UserManager.restoreAccount on the io scheduler. It passes
 * the handle captured at creation and the emitted handle, and the Boolean it returns goes on to
 * LoginResultConsumer. Exceptions from the restore reach LoginErrorConsumer.
 */
package cn.brirorel.sweet.core;

import rx.functions.Func1;

final class UserRestoreFunc implements Func1<UserHandle, Boolean> {

    private final UserManager manager;
    private final UserHandle oldUser;

    private UserRestoreFunc(UserManager manager, UserHandle oldUser) {
        this.manager = manager;
        this.oldUser = oldUser;
    }

    public static Func1<UserHandle, Boolean> create(
            UserManager manager, UserHandle oldUser
    ) {
        return new UserRestoreFunc(manager, oldUser);
    }

    @Override
    public Boolean call(UserHandle newUser) {
        return manager.restoreAccount(oldUser, newUser);
    }
}
