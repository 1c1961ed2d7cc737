/*
 * Error callback for registration streams: it casts the emitted value to Throwable and passes it
 * to the activity's onSubscribeError.
 */
package cn.brirorel.sweet.activity.account;

import rx.functions.Action1;

final class RegisterErrorAction implements Action1 {

    private final RegisterActivity activity;

    private RegisterErrorAction(RegisterActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(RegisterActivity activity) {
        return new RegisterErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        activity.onSubscribeError((Throwable) throwable);
    }

}
