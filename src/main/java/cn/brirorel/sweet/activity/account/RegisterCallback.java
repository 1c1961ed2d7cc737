/*
 * Action1 holding a key. On each emitted value it casts the value to Response and passes the key
 * and response to the activity's handleSendCodeError; a non-Response value fails with
 * ClassCastException.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;
import rx.functions.Action1;

final class RegisterCallback implements Action1 {

    private final RegisterActivity activity;

    private final String key;

    private RegisterCallback(RegisterActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    public static Action1 create(RegisterActivity activity, String key) {
        return new RegisterCallback(activity, key);
    }

    @Override
    public void call(Object response) {
        activity.handleSendCodeError(key, (Response) response);
    }

}
