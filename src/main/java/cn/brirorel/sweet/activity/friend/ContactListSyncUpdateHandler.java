/*
 * Event-bus subscriber that forwards a SyncState event to the contact list activity's
 * loadOnContactSyncUpdate. accepts checks the payload shape. dispatch casts the target, and
 * invokeSyncUpdate unpacks the single argument.
 */
package cn.brirorel.sweet.activity.friend;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.common.event.SyncState;

class ContactListSyncUpdateHandler extends EventSubscriber {
    ContactListSyncUpdateHandler(final ContactListActivity$$SubRegister register, final ContactListActivity activity, final String subscriberName)
    {
        super(activity, subscriberName);
    }

    @Override
    protected void dispatch(@android.support.annotation.NonNull Object target, @android.support.annotation.NonNull EventArgs eventArgs)
            throws Throwable
    {
        invokeSyncUpdate((ContactListActivity)target, eventArgs);
    }

    protected void invokeSyncUpdate(@android.support.annotation.NonNull ContactListActivity activity, @android.support.annotation.NonNull EventArgs eventArgs)
            throws Throwable
    {
        // Reading element 0 is safe only because accepts(EventArgs) accepted exactly one SyncState argument.
        activity.loadOnContactSyncUpdate((SyncState)eventArgs.getArgs()[0]);
    }

    @Override
    public boolean accepts(@android.support.annotation.NonNull EventArgs eventArgs)
    {
        Object[] args = eventArgs.getArgs();
        // Only a one-element payload holding a SyncState is accepted. Null args, an empty array, a
        // null element or extra elements all return false.
        if ((args != null) && (args.length == 1) && ((args[0] instanceof SyncState)))
            return true;
        return false;
    }
}
