/*
 * RxJava callback holding the activity and a string fixed at create time. For each emitted
 * Response it calls saveBoundPhone with that string and the response, so one instance serves one
 * string value only.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;

final class ForgetPasswordResultConsumer implements rx.functions.Action1 {

    private final ForgetPasswordActivity activity;

    private final String value;

    private ForgetPasswordResultConsumer(ForgetPasswordActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    public static rx.functions.Action1 create(ForgetPasswordActivity activity, String value) {
        return new ForgetPasswordResultConsumer(activity, value);
    }

    @Override
    public void call(Object argument) {
        activity.saveBoundPhone(((String) value), ((Response) argument));
    }
}
