/*
 * Event-bus subscriber that forwards a SyncState event to the add-friend activity's
 * loadOnContactSyncUpdate. accepts checks the payload shape. dispatch casts the target and then
 * unpacks the single argument in invokeSyncUpdate.
 */
package cn.brirorel.sweet.activity.friend;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.common.event.SyncState;

class AddFriendListSyncUpdateHandler extends EventSubscriber {
    AddFriendListSyncUpdateHandler(final AddFriendListActivity$$SubRegister register, final AddFriendListActivity activity, final String subscriberName)
    {
        super(activity, subscriberName);
    }

    @Override
    protected void dispatch(@android.support.annotation.NonNull Object target, @android.support.annotation.NonNull EventArgs eventArgs)
            throws Throwable
    {
        invokeSyncUpdate((AddFriendListActivity)target, eventArgs);
    }

    protected void invokeSyncUpdate(@android.support.annotation.NonNull AddFriendListActivity activity, @android.support.annotation.NonNull EventArgs eventArgs)
            throws Throwable
    {
        // Reading element 0 relies on accepts(EventArgs) having accepted exactly one SyncState argument.
        activity.loadOnContactSyncUpdate((SyncState)eventArgs.getArgs()[0]);
    }

    @Override
    public boolean accepts(@android.support.annotation.NonNull EventArgs eventArgs)
    {
        Object[] args = eventArgs.getArgs();
        // Only a payload of exactly one SyncState passes. A null element fails instanceof, so
        // payloads such as {null} or {state, other} are rejected, as are null and an empty array.
        if ((args != null) && (args.length == 1) && ((args[0] instanceof SyncState)))
            return true;
        return false;
    }
}
