/*
 * Passes each error item it receives to onAuthError on the one SelectLoginOrRegisterActivity bound
 * at creation. The raw Action1 type means only the cast checks the item's type.
 */
package cn.brirorel.sweet.activity;

import rx.functions.Action1;

final class AuthErrorConsumer implements Action1{
    private final SelectLoginOrRegisterActivity activity;

    private AuthErrorConsumer(SelectLoginOrRegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new consumer tied to the given activity. Nothing is cached or shared
     * between activities.
     */
    public static Action1 create(SelectLoginOrRegisterActivity activity) {
        return new AuthErrorConsumer(activity);
    }

    @Override
    public void call(Object o) {
        // Error items must be Throwable.
        activity.onAuthError((Throwable) o);
    }
}
