/*
 * Passes each third-party account info item to loginWithThirdAccount on the
 * SelectLoginOrRegisterActivity bound at creation.
 */
package cn.brirorel.sweet.activity;

import cn.brirorel.sweet.model.ThirdAccountInfo;
import rx.functions.Action1;

final class ThirdAccountInfoConsumer implements Action1{
    private final SelectLoginOrRegisterActivity activity;

    private ThirdAccountInfoConsumer(SelectLoginOrRegisterActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SelectLoginOrRegisterActivity activity) {
        return new ThirdAccountInfoConsumer(activity);
    }

    @Override
    public void call(Object o) {
        // An item of another type throws ClassCastException before the activity is reached. A null
        // item is passed on unchanged.
        activity.loginWithThirdAccount((ThirdAccountInfo) o);
    }
}
