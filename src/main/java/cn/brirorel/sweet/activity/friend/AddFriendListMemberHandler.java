package cn.brirorel.sweet.activity.friend;

import cn.a.b.b_2;
import cn.a.b.c.a_2;

class AddFriendListMemberHandler extends a_2 {
    AddFriendListMemberHandler(final AddFriendListActivity$$SubRegister register, final AddFriendListActivity activity, final String subscriberName)
    {
        super(activity, subscriberName);
    }

    @Override
    protected void a(@android.support.annotation.NonNull Object target, @android.support.annotation.NonNull b_2 eventArgs)
            throws Throwable
    {
        invokeMemberLoad((AddFriendListActivity)target, eventArgs);
    }

    protected void invokeMemberLoad(@android.support.annotation.NonNull AddFriendListActivity activity, @android.support.annotation.NonNull b_2 eventArgs)
            throws Throwable
    {
        // The event arguments are never read; any matching event just triggers the reload.
        activity.loadMemberInContact();
    }

    @Override
    public boolean a(@android.support.annotation.NonNull b_2 eventArgs)
    {
        // Matches only events with no arguments, whether the array is null or empty.
        if ((eventArgs.c() == null) || (eventArgs.c().length == 0))
            return true;
        return false;
    }
}
