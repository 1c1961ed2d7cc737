/*
 * RxJava error callback that casts the emitted value to Throwable and passes it to
 * ForgetPasswordActivity.onVerifyError. Action1 is untyped here, so the cast does the type check.
 */
package cn.brirorel.sweet.activity.account;

final class ForgetPasswordVerifyErrorConsumer implements rx.functions.Action1 {

    private final ForgetPasswordActivity activity;

    private ForgetPasswordVerifyErrorConsumer(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(ForgetPasswordActivity activity) {
        return new ForgetPasswordVerifyErrorConsumer(activity);
    }

    @Override
    public void call(Object argument) {
        activity.onVerifyError(((Throwable) argument));
    }
}
