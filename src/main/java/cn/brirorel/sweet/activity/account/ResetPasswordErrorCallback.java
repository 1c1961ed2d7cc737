package cn.brirorel.sweet.activity.account;

import f.d.c_2;

/**
 * Reset errors go to onResetError. The argument must be a Throwable or the cast fails.
 */
final class ResetPasswordErrorCallback implements c_2 {

    private final ResetPasswordActivity activity;

    private ResetPasswordErrorCallback(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(ResetPasswordActivity activity) {
        return new ResetPasswordErrorCallback(activity);
    }

    @Override
    public void a(Object throwable) {
        activity.onResetError((Throwable) throwable);
    }

}
