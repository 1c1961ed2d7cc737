/*
 * Event-bus subscriber that triggers the add-friend activity's loadMemberInContact. accepts admits
 * only events that carry no arguments. dispatch casts the target to the activity and delegates to
 * invokeMemberLoad.
 */
package cn.brirorel.sweet.activity.friend;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;

class AddFriendListMemberHandler extends EventSubscriber {
    AddFriendListMemberHandler(final AddFriendListActivity$$SubRegister register, final AddFriendListActivity activity, final String subscriberName)
    {
        super(activity, subscriberName);
    }

    @Override
    protected void dispatch(@android.support.annotation.NonNull Object target, @android.support.annotation.NonNull EventArgs eventArgs)
            throws Throwable
    {
        invokeMemberLoad((AddFriendListActivity)target, eventArgs);
    }

    protected void invokeMemberLoad(@android.support.annotation.NonNull AddFriendListActivity activity, @android.support.annotation.NonNull EventArgs eventArgs)
            throws Throwable
    {
        activity.loadMemberInContact();
    }

    @Override
    public boolean accepts(@android.support.annotation.NonNull EventArgs eventArgs)
    {
        // Example: an args value of null or an empty array returns true; a one-element array
        // returns false.
        if ((eventArgs.getArgs() == null) || (eventArgs.getArgs().length == 0))
            return true;
        return false;
    }
}
