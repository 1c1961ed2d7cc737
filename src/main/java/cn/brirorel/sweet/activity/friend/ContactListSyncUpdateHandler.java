package cn.brirorel.sweet.activity.friend;

import cn.a.b.b_2;
import cn.a.b.c.a_2;
import cn.brirorel.sweet.common.event.SyncState;

class ContactListSyncUpdateHandler extends a_2 {
    ContactListSyncUpdateHandler(final ContactListActivity$$SubRegister register, final ContactListActivity activity, final String subscriberName)
    {
        super(activity, subscriberName);
    }

    @Override
    protected void a(@android.support.annotation.NonNull Object target, @android.support.annotation.NonNull b_2 eventArgs)
            throws Throwable
    {
        invokeSyncUpdate((ContactListActivity)target, eventArgs);
    }

    protected void invokeSyncUpdate(@android.support.annotation.NonNull ContactListActivity activity, @android.support.annotation.NonNull b_2 eventArgs)
            throws Throwable
    {
        // Reading element 0 is safe only because a(b_2) accepted exactly one SyncState argument.
        activity.loadOnContactSyncUpdate((SyncState)eventArgs.c()[0]);
    }

    @Override
    public boolean a(@android.support.annotation.NonNull b_2 eventArgs)
    {
        Object[] args = eventArgs.c();
        // Matches only a single SyncState argument; a null array, an empty array or extra
        // arguments are rejected.
        if ((args != null) && (args.length == 1) && ((args[0] instanceof SyncState)))
            return true;
        return false;
    }
}
