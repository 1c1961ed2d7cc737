/*
 * RxJava callback that casts each emitted value to Response and passes it to
 * ForgetPasswordActivity.onRegisterResponse. Instances come only from create, since the
 * constructor is private.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;

final class ForgetPasswordSendSuccessConsumer implements rx.functions.Action1 {

    private final ForgetPasswordActivity activity;

    private ForgetPasswordSendSuccessConsumer(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(ForgetPasswordActivity activity) {
        return new ForgetPasswordSendSuccessConsumer(activity);
    }

    @Override
    public void call(Object argument) {
        activity.onRegisterResponse(((Response) argument));
    }
}
