package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;
import f.d.c_2;

/**
 * Keeps the key given at creation so handleSendCodeError receives it with the response.
 * Non-Response arguments fail the cast.
 */
final class RegisterCallback implements c_2 {

    private final RegisterActivity activity;

    private final String key;

    private RegisterCallback(RegisterActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    public static c_2 create(RegisterActivity activity, String key) {
        return new RegisterCallback(activity, key);
    }

    @Override
    public void a(Object response) {
        activity.handleSendCodeError(key, (Response) response);
    }

}
