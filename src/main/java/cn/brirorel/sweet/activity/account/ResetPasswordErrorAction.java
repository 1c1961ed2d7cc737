/*
 * Error callback typed to BaseAccountActivity, so it works with any account activity: it casts the
 * emitted value to Throwable and calls onFailure.
 */
package cn.brirorel.sweet.activity.account;

import rx.functions.Action1;

final class ResetPasswordErrorAction implements Action1 {

    private final BaseAccountActivity activity;

    private ResetPasswordErrorAction(BaseAccountActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(BaseAccountActivity activity) {
        return new ResetPasswordErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        activity.onFailure((Throwable) throwable);
    }

}
