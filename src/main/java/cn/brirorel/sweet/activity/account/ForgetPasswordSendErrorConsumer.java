/*
 * RxJava error callback that casts the emitted value to Throwable and passes it to
 * ForgetPasswordActivity.onRegisterError. Action1 is untyped here, so the cast does the type
 * check.
 */
package cn.brirorel.sweet.activity.account;

final class ForgetPasswordSendErrorConsumer implements rx.functions.Action1 {

    private final ForgetPasswordActivity activity;

    private ForgetPasswordSendErrorConsumer(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(ForgetPasswordActivity activity) {
        return new ForgetPasswordSendErrorConsumer(activity);
    }

    @Override
    public void call(Object argument) {
        activity.onRegisterError(((Throwable) argument));
    }
}
