package cn.brirorel.sweet.activity.friend;

import cn.a.b.b_2;
import cn.a.b.c.a_2;
import cn.brirorel.sweet.common.event.SyncState;

class AddFriendListSyncUpdateHandler extends a_2 {
    AddFriendListSyncUpdateHandler(final AddFriendListActivity$$SubRegister register, final AddFriendListActivity activity, final String subscriberName)
    {
        super(activity, subscriberName);
    }

    @Override
    protected void a(@android.support.annotation.NonNull Object target, @android.support.annotation.NonNull b_2 eventArgs)
            throws Throwable
    {
        invokeSyncUpdate((AddFriendListActivity)target, eventArgs);
    }

    protected void invokeSyncUpdate(@android.support.annotation.NonNull AddFriendListActivity activity, @android.support.annotation.NonNull b_2 eventArgs)
            throws Throwable
    {
        // Reading element 0 relies on a(b_2) having accepted exactly one SyncState argument.
        activity.loadOnContactSyncUpdate((SyncState)eventArgs.c()[0]);
    }

    @Override
    public boolean a(@android.support.annotation.NonNull b_2 eventArgs)
    {
        Object[] args = eventArgs.c();
        // Accepts only a single SyncState argument; a null array, an empty array or extra
        // arguments are rejected.
        if ((args != null) && (args.length == 1) && ((args[0] instanceof SyncState)))
            return true;
        return false;
    }
}
