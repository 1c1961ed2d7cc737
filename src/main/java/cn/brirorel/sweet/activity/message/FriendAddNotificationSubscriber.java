/*
 * Event bus subscriber that routes events carrying exactly one FriendAddNotification argument to
 * MessageActivity.onFriendAddNotificationEvent. accepts decides whether an event matches; dispatch
 * then casts the target to MessageActivity and hands the event to the invoke method, which unpacks
 * and casts the single argument.
 */
package cn.brirorel.sweet.activity.message;

import android.support.annotation.NonNull;
import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.model.event.FriendAddNotification;

class FriendAddNotificationSubscriber extends EventSubscriber {
    final MessageActivity$$SubRegister register;

    FriendAddNotificationSubscriber(MessageActivity$$SubRegister subRegister, MessageActivity messageActivity, String tag) {
        super(messageActivity, tag);
        this.register = subRegister;
    }

    @Override
    protected void dispatch(@NonNull Object target, @NonNull EventArgs eventArgs) throws Throwable {
        invokeOnFriendAddNotificationEvent((MessageActivity) target, eventArgs);
    }

    /**
     * Indexes getArgs()[0] and casts with no checks, so it must only run after the match below returned
     * true.
     */
    protected void invokeOnFriendAddNotificationEvent(@NonNull MessageActivity messageActivity, @NonNull EventArgs eventArgs) throws Throwable {
        messageActivity.onFriendAddNotificationEvent((FriendAddNotification) eventArgs.getArgs()[0]);
    }

    @Override
    public boolean accepts(@NonNull EventArgs eventArgs) {
        boolean matches;
        Object[] args = eventArgs.getArgs();
        // A null array or any count other than one rejects the event; for example, two args whose
        // first is a FriendAddNotification still return false.
        if (args == null || args.length != 1) {
            return false;
        }
        if (args[0] instanceof FriendAddNotification) {
            matches = true;
        } else {
            matches = false;
        }
        return matches;
    }
}
