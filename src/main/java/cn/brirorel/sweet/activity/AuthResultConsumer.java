/*
 * Delivers each authorization result item to onWechatAuthorized on the
 * SelectLoginOrRegisterActivity supplied to create. Every call to create builds a separate
 * instance.
 */
package cn.brirorel.sweet.activity;

import cn.brirorel.share.auth.AuthManager;
import rx.functions.Action1;

final class AuthResultConsumer implements Action1{
    private final SelectLoginOrRegisterActivity activity;

    private AuthResultConsumer(SelectLoginOrRegisterActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SelectLoginOrRegisterActivity activity) {
        return new AuthResultConsumer(activity);
    }

    @Override
    public void call(Object o) {
        // An item that is not an AuthManager.AuthResult throws ClassCastException here and never
        // reaches the activity.
        activity.onWechatAuthorized((AuthManager.AuthResult) o);
    }
}
