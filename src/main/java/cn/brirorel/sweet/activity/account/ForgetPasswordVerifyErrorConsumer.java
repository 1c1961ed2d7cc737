package cn.brirorel.sweet.activity.account;

final class ForgetPasswordVerifyErrorConsumer implements f.d.c_2 {

    private final ForgetPasswordActivity activity;

    private ForgetPasswordVerifyErrorConsumer(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    public static f.d.c_2 create(ForgetPasswordActivity activity) {
        return new ForgetPasswordVerifyErrorConsumer(activity);
    }

    /**
     * The argument must be a Throwable; it is forwarded to onVerifyError on the captured activity.
     */
    @Override
    public void a(Object argument) {
        ((ForgetPasswordActivity) activity).onVerifyError(((Throwable) argument));
    }
}
