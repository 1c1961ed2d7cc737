/*
 * RxJava callback that casts each emitted value to Response and passes it to
 * ForgetPasswordActivity.onBindResponse. Instances come only from create, since the constructor is
 * private.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;

final class ForgetPasswordResetSuccessConsumer implements rx.functions.Action1 {

    private final ForgetPasswordActivity activity;

    private ForgetPasswordResetSuccessConsumer(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(ForgetPasswordActivity activity) {
        return new ForgetPasswordResetSuccessConsumer(activity);
    }

    @Override
    public void call(Object argument) {
        activity.onBindResponse(((Response) argument));
    }
}
