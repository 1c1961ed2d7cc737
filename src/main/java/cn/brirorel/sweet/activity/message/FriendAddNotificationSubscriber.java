package cn.brirorel.sweet.activity.message;

import android.support.annotation.NonNull;
import cn.a.b.b_2;
import cn.a.b.c.a_2;
import cn.brirorel.sweet.model.event.FriendAddNotification;

/**
 * Delivers a single FriendAddNotification argument to onFriendAddNotificationEvent.
 */
class FriendAddNotificationSubscriber extends a_2 {
    final MessageActivity$$SubRegister register;

    FriendAddNotificationSubscriber(MessageActivity$$SubRegister subRegister, MessageActivity messageActivity, String tag) {
        super(messageActivity, tag);
        this.register = subRegister;
    }

    @Override
    protected void a(@NonNull Object target, @NonNull b_2 eventArgs) throws Throwable {
        invokeOnFriendAddNotificationEvent((MessageActivity) target, eventArgs);
    }

    /**
     * Indexes c()[0] and casts with no checks, so it must only run after the match below returned
     * true.
     */
    protected void invokeOnFriendAddNotificationEvent(@NonNull MessageActivity messageActivity, @NonNull b_2 eventArgs) throws Throwable {
        messageActivity.onFriendAddNotificationEvent((FriendAddNotification) eventArgs.c()[0]);
    }

    /**
     * Requires exactly one FriendAddNotification argument. A null argument or any extra argument
     * rejects the event.
     */
    @Override
    public boolean a(@NonNull b_2 eventArgs) {
        boolean matches;
        Object[] args = eventArgs.c();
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
