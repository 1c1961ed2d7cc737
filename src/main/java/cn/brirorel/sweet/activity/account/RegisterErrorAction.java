package cn.brirorel.sweet.activity.account;

import f.d.c_2;

/**
 * Forwards errors to onSubscribeError. The argument must be a Throwable or the cast fails.
 */
final class RegisterErrorAction implements c_2 {

    private final RegisterActivity activity;

    private RegisterErrorAction(RegisterActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(RegisterActivity activity) {
        return new RegisterErrorAction(activity);
    }

    @Override
    public void a(Object throwable) {
        activity.onSubscribeError((Throwable) throwable);
    }

}
