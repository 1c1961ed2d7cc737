/*
 * Event-bus subscriber for a BasePrivacySelectAct. It accepts only events that carry exactly one
 * Profile argument, and on dispatch it passes that profile to the target's update method.
 */
package cn.brirorel.sweet.activity.account;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.model.Profile;

@SuppressWarnings("unused")
class ProfileUpdateHandler extends EventSubscriber {
    final BasePrivacySelectAct$$SubRegister register;

    ProfileUpdateHandler(BasePrivacySelectAct$$SubRegister subRegister, BasePrivacySelectAct target, String id) {
        super(target, id);
        register = subRegister;
    }

    @Override
    protected void dispatch(@NonNull Object target, @NonNull EventArgs event) throws Throwable {
        updateProfile((BasePrivacySelectAct) target, event);
    }

    protected void updateProfile(@NonNull BasePrivacySelectAct target, @NonNull EventArgs event) throws Throwable {
        target.update((Profile) event.getArgs()[0]);
    }

    @Override
    public boolean accepts(@NonNull EventArgs event) {
        Object[] p = event.getArgs();
        // Args of [profile] pass. Null, empty, [profile, extra] or a non-Profile item are refused.
        // updateProfile's cast and its [0] index expect the accepted shape.
        return p != null && p.length == 1 && p[0] instanceof Profile;
    }
}
