package cn.brirorel.sweet.activity.account;

import android.content.Intent;

import cn.brirorel.sweet.core.net.Response;
import f.d.c_2;

/**
 * Holds the Intent given at creation and passes it with the response to onResetResult.
 * Non-Response arguments fail the cast.
 */
final class ResetPasswordCallback implements c_2 {

    private final ResetPasswordActivity activity;

    private final Intent intent;

    private ResetPasswordCallback(ResetPasswordActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public static c_2 create(ResetPasswordActivity activity, Intent intent) {
        return new ResetPasswordCallback(activity, intent);
    }

    @Override
    public void a(Object response) {
        activity.onResetResult(intent, (Response) response);
    }

}
