/*
 * Event-bus subscriber that passes a UserInfo2 event to the contact list activity's
 * onUserInfoUpdate. accepts admits only payloads of exactly one UserInfo2. dispatch casts the
 * target, and invokeUserInfoUpdate unpacks that argument.
 */
package cn.brirorel.sweet.activity.friend;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.model.UserInfo2;

class ContactListUserInfoHandler extends EventSubscriber {
    ContactListUserInfoHandler(final ContactListActivity$$SubRegister register, final ContactListActivity activity, final String subscriberName) {
        super(activity, subscriberName);
    }

    @Override
    protected void dispatch(@android.support.annotation.NonNull Object target, @android.support.annotation.NonNull EventArgs eventArgs)
            throws Throwable
    {
        invokeUserInfoUpdate((ContactListActivity)target, eventArgs);
    }

    protected void invokeUserInfoUpdate(@android.support.annotation.NonNull ContactListActivity activity, @android.support.annotation.NonNull EventArgs eventArgs)
            throws Throwable
    {
        // Reading element 0 is safe only because accepts(EventArgs) accepted exactly one UserInfo2 argument.
        activity.onUserInfoUpdate((UserInfo2)eventArgs.getArgs()[0]);
    }

    @Override
    public boolean accepts(@android.support.annotation.NonNull EventArgs eventArgs)
    {
        Object[] args = eventArgs.getArgs();
        // Example: a payload of {userInfo} returns true, while null, {}, {null} or {userInfo,
        // extra} return false.
        if ((args != null) && (args.length == 1) && ((args[0] instanceof UserInfo2)))
            return true;
        return false;
    }
}
