package cn.brirorel.sweet.activity.account;

final class ForgetPasswordResetErrorConsumer implements f.d.c_2 {

    private final ForgetPasswordActivity activity;

    private ForgetPasswordResetErrorConsumer(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    public static f.d.c_2 create(ForgetPasswordActivity activity) {
        return new ForgetPasswordResetErrorConsumer(activity);
    }

    /**
     * Hands the Throwable to onResetError; the activity reference is fixed when the consumer is
     * created.
     */
    @Override
    public void a(Object argument) {
        ((ForgetPasswordActivity) activity).onResetError(((Throwable) argument));
    }
}
