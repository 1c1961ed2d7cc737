/*
 * RxJava error callback that casts the emitted value to Throwable and passes it to
 * ForgetPasswordActivity.onChangeBindError. Action1 is untyped here, so the cast, not the
 * compiler, checks the type.
 */
package cn.brirorel.sweet.activity.account;

final class ForgetPasswordCodeErrorConsumer implements rx.functions.Action1 {

    private final ForgetPasswordActivity activity;

    private ForgetPasswordCodeErrorConsumer(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(ForgetPasswordActivity activity) {
        return new ForgetPasswordCodeErrorConsumer(activity);
    }

    @Override
    public void call(Object argument) {
        activity.onChangeBindError(((Throwable) argument));
    }
}
