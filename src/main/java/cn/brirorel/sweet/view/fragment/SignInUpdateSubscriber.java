/*
 * Event-bus subscriber that delivers a single SignInInfo argument to
 * PersonalSpaceFragment.updateSignIn. accepts checks the argument array, and dispatch then casts
 * the target and first argument without checking, so those casts hold only for events that accepts
 * let through.
 */
package cn.brirorel.sweet.view.fragment;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.model.SignInInfo;

class SignInUpdateSubscriber extends EventSubscriber {
    final PersonalSpaceFragment$$SubRegister register;

    SignInUpdateSubscriber(PersonalSpaceFragment$$SubRegister register, PersonalSpaceFragment target, String action) {
        super(target, action);
        this.register = register;
    }

    @Override
    protected void dispatch(@NonNull Object obj, @NonNull EventArgs args) throws Throwable {
        this.callUpdateSignIn((PersonalSpaceFragment)obj, args);
    }

    protected void callUpdateSignIn(@NonNull PersonalSpaceFragment target, @NonNull EventArgs args) throws Throwable {
        target.updateSignIn((SignInInfo)args.getArgs()[0]);
    }

    @Override
    public boolean accepts(@NonNull EventArgs args) {
        Object[] values = args.getArgs();
        // For example, one SignInInfo is accepted. A null array, two arguments, or a Profile in
        // place of SignInInfo is rejected.
        boolean accepted = values != null && values.length == 1 && values[0] instanceof SignInInfo;
        return accepted;
    }
}
