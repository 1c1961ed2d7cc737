/*
 * Action1 carrying the Intent given at creation. On each emitted value it casts the value to
 * Response and passes both the intent and the response to the reset activity's onResetResult.
 */
package cn.brirorel.sweet.activity.account;

import android.content.Intent;

import cn.brirorel.sweet.core.net.Response;
import rx.functions.Action1;

final class ResetPasswordCallback implements Action1 {

    private final ResetPasswordActivity activity;

    private final Intent intent;

    private ResetPasswordCallback(ResetPasswordActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public static Action1 create(ResetPasswordActivity activity, Intent intent) {
        return new ResetPasswordCallback(activity, intent);
    }

    @Override
    public void call(Object response) {
        activity.onResetResult(intent, (Response) response);
    }

}
