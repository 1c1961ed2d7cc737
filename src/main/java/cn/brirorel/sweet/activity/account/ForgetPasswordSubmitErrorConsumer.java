package cn.brirorel.sweet.activity.account;

final class ForgetPasswordSubmitErrorConsumer implements f.d.c_2 {

    private final ForgetPasswordActivity activity;

    private ForgetPasswordSubmitErrorConsumer(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    public static f.d.c_2 create(ForgetPasswordActivity activity) {
        return new ForgetPasswordSubmitErrorConsumer(activity);
    }

    /**
     * The Throwable goes to onBindError; an argument of any other type fails the cast.
     */
    @Override
    public void a(Object argument) {
        ((ForgetPasswordActivity) activity).onBindError(((Throwable) argument));
    }
}
