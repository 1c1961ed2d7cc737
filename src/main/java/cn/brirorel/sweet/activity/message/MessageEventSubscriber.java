package cn.brirorel.sweet.activity.message;

import android.support.annotation.NonNull;
import cn.a.b.b_2;
import cn.a.b.c.a_2;
import cn.brirorel.sweet.common.event.MessageEventType;

/**
 * Delivers a single MessageEventType argument to onMessageEvent.
 */
class MessageEventSubscriber extends a_2 {
    final MessageActivity$$SubRegister register;

    MessageEventSubscriber(MessageActivity$$SubRegister subRegister, MessageActivity messageActivity, String tag) {
        super(messageActivity, tag);
        this.register = subRegister;
    }

    @Override
    protected void a(@NonNull Object target, @NonNull b_2 eventArgs) throws Throwable {
        invokeOnMessageEvent((MessageActivity) target, eventArgs);
    }

    /**
     * Indexes c()[0] and casts with no checks, so it must only run after the match below returned
     * true.
     */
    protected void invokeOnMessageEvent(@NonNull MessageActivity messageActivity, @NonNull b_2 eventArgs) throws Throwable {
        messageActivity.onMessageEvent((MessageEventType) eventArgs.c()[0]);
    }

    /**
     * Requires exactly one argument of type MessageEventType. A null argument fails instanceof.
     */
    @Override
    public boolean a(@NonNull b_2 eventArgs) {
        boolean matches;
        Object[] args = eventArgs.c();
        if (args == null || args.length != 1) {
            return false;
        }
        if (args[0] instanceof MessageEventType) {
            matches = true;
        } else {
            matches = false;
        }
        return matches;
    }
}
