package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;

final class ForgetPasswordSendSuccessConsumer implements f.d.c_2 {

    private final ForgetPasswordActivity activity;

    private ForgetPasswordSendSuccessConsumer(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    public static f.d.c_2 create(ForgetPasswordActivity activity) {
        return new ForgetPasswordSendSuccessConsumer(activity);
    }

    /**
     * The Response goes to onRegisterResponse; any argument that is not a Response fails the cast.
     */
    @Override
    public void a(Object argument) {
        ((ForgetPasswordActivity) activity).onRegisterResponse(((Response) argument));
    }
}
