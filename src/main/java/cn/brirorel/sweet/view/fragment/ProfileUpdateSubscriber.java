/*
 * Event-bus subscriber that delivers a single Profile argument to
 * PersonalSpaceFragment.updateProfile. accepts checks the argument array, and dispatch casts the
 * target and first argument without checking, so those casts hold only for events that passed
 * accepts.
 */
package cn.brirorel.sweet.view.fragment;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.model.Profile;

class ProfileUpdateSubscriber extends EventSubscriber {
    final PersonalSpaceFragment$$SubRegister register;

    ProfileUpdateSubscriber(PersonalSpaceFragment$$SubRegister register, PersonalSpaceFragment target, String action) {
        super(target, action);
        this.register = register;
    }

    @Override
    protected void dispatch(@NonNull Object obj, @NonNull EventArgs args) throws Throwable {
        this.callUpdateProfile((PersonalSpaceFragment)obj, args);
    }

    protected void callUpdateProfile(@NonNull PersonalSpaceFragment target, @NonNull EventArgs args) throws Throwable {
        target.updateProfile((Profile)args.getArgs()[0]);
    }

    @Override
    public boolean accepts(@NonNull EventArgs args) {
        Object[] values = args.getArgs();
        // For example, exactly one Profile is accepted. A null array, an empty array, or an extra
        // argument after the Profile is rejected.
        boolean accepted = values != null && values.length == 1 && values[0] instanceof Profile;
        return accepted;
    }
}
