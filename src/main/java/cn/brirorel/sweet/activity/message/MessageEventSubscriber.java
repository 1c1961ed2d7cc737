/*
 * Event bus subscriber that delivers events whose only argument is a MessageEvent to
 * MessageActivity.onMessageEvent. The bus checks accepts first; dispatch then casts the target to
 * MessageActivity, and the invoke method unpacks and casts the single argument.
 */
package cn.brirorel.sweet.activity.message;

import android.support.annotation.NonNull;
import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.common.event.MessageEvent;

class MessageEventSubscriber extends EventSubscriber {
    final MessageActivity$$SubRegister register;

    MessageEventSubscriber(MessageActivity$$SubRegister subRegister, MessageActivity messageActivity, String tag) {
        super(messageActivity, tag);
        this.register = subRegister;
    }

    @Override
    protected void dispatch(@NonNull Object target, @NonNull EventArgs eventArgs) throws Throwable {
        invokeOnMessageEvent((MessageActivity) target, eventArgs);
    }

    /**
     * Indexes getArgs()[0] and casts with no checks, so it must only run after the match below returned
     * true.
     */
    protected void invokeOnMessageEvent(@NonNull MessageActivity messageActivity, @NonNull EventArgs eventArgs) throws Throwable {
        messageActivity.onMessageEvent((MessageEvent) eventArgs.getArgs()[0]);
    }

    @Override
    public boolean accepts(@NonNull EventArgs eventArgs) {
        boolean matches;
        Object[] args = eventArgs.getArgs();
        if (args == null || args.length != 1) {
            return false;
        }
        // A single null argument fails instanceof, so an event carrying only null is rejected
        // rather than delivered as null.
        if (args[0] instanceof MessageEvent) {
            matches = true;
        } else {
            matches = false;
        }
        return matches;
    }
}
