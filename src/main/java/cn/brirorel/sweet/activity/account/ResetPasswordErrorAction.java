package cn.brirorel.sweet.activity.account;

import f.d.c_2;

/**
 * Takes any BaseAccountActivity. Errors go to onFailure, and non-Throwable arguments fail the
 * cast.
 */
final class ResetPasswordErrorAction implements c_2 {

    private final BaseAccountActivity activity;

    private ResetPasswordErrorAction(BaseAccountActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(BaseAccountActivity activity) {
        return new ResetPasswordErrorAction(activity);
    }

    @Override
    public void a(Object throwable) {
        activity.onFailure((Throwable) throwable);
    }

}
