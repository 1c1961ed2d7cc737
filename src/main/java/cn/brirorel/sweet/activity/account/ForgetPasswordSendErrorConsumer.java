package cn.brirorel.sweet.activity.account;

final class ForgetPasswordSendErrorConsumer implements f.d.c_2 {

    private final ForgetPasswordActivity activity;

    private ForgetPasswordSendErrorConsumer(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    public static f.d.c_2 create(ForgetPasswordActivity activity) {
        return new ForgetPasswordSendErrorConsumer(activity);
    }

    /**
     * Despite the class name, the Throwable goes to onRegisterError; the argument must be a
     * Throwable.
     */
    @Override
    public void a(Object argument) {
        ((ForgetPasswordActivity) activity).onRegisterError(((Throwable) argument));
    }
}
