package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;

final class ForgetPasswordResetSuccessConsumer implements f.d.c_2 {

    private final ForgetPasswordActivity activity;

    private ForgetPasswordResetSuccessConsumer(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    public static f.d.c_2 create(ForgetPasswordActivity activity) {
        return new ForgetPasswordResetSuccessConsumer(activity);
    }

    /**
     * Despite the Reset name, the Response goes to onBindResponse; the argument must be a
     * Response.
     */
    @Override
    public void a(Object argument) {
        ((ForgetPasswordActivity) activity).onBindResponse(((Response) argument));
    }
}
