/*
 * Routes error items from a login stream to onSubscribeError on the SelectLoginOrRegisterActivity
 * given to create. Each call to create makes a new instance.
 */
package cn.brirorel.sweet.activity;

import rx.functions.Action1;

final class LoginErrorConsumer implements Action1{
    private final SelectLoginOrRegisterActivity activity;

    private LoginErrorConsumer(SelectLoginOrRegisterActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SelectLoginOrRegisterActivity activity) {
        // A private constructor makes this factory the only way to get an instance.
        return new LoginErrorConsumer(activity);
    }

    @Override
    public void call(Object o) {
        // Error items must be Throwable.
        activity.onSubscribeError((Throwable) o);
    }
}
