/*
 * RxJava error callback that casts the emitted value to Throwable and passes it to
 * ForgetPasswordActivity.onResetError. Action1 is untyped here, so the cast does the type check.
 */
package cn.brirorel.sweet.activity.account;

final class ForgetPasswordResetErrorConsumer implements rx.functions.Action1 {

    private final ForgetPasswordActivity activity;

    private ForgetPasswordResetErrorConsumer(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(ForgetPasswordActivity activity) {
        return new ForgetPasswordResetErrorConsumer(activity);
    }

    @Override
    public void call(Object argument) {
        activity.onResetError(((Throwable) argument));
    }
}
