/*
 * Error callback for the password reset stream: it casts the emitted value to Throwable and passes
 * it to the reset activity's onResetError.
 */
package cn.brirorel.sweet.activity.account;

import rx.functions.Action1;

final class ResetPasswordErrorCallback implements Action1 {

    private final ResetPasswordActivity activity;

    private ResetPasswordErrorCallback(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ResetPasswordActivity activity) {
        return new ResetPasswordErrorCallback(activity);
    }

    @Override
    public void call(Object throwable) {
        activity.onResetError((Throwable) throwable);
    }

}
