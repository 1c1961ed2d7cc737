/*
 * Passes friend-change posts that carry no arguments from the event bus to
 * PersonalSpaceFragment.onFriendsChanged. accepts does the filtering, dispatch casts the target,
 * and handleFriendsChanged makes the call.
 */
package cn.brirorel.sweet.view.fragment;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;

class FriendsChangedSubscriber extends EventSubscriber {
    final PersonalSpaceFragment$$SubRegister register;

    FriendsChangedSubscriber(PersonalSpaceFragment$$SubRegister register, PersonalSpaceFragment snb, String callId) {
        super(snb, callId);
        this.register = register;
    }

    @Override
    protected void dispatch(@NonNull Object target, @NonNull EventArgs args) throws Throwable {
        handleFriendsChanged((PersonalSpaceFragment) target, args);
    }

    protected void handleFriendsChanged(@NonNull PersonalSpaceFragment snb, @NonNull EventArgs args) throws Throwable {
        snb.onFriendsChanged();
    }

    // Only events posted without arguments are delivered here
    @Override
    public boolean accepts(@NonNull EventArgs args) {
        // A null array and a zero-length array both count as no arguments; a post with one or more
        // arguments, even a single null, is refused.
        return args.getArgs() == null || args.getArgs().length == 0;
    }
}
