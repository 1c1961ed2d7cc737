/*
 * Event bus subscriber that hands events with exactly one RelationInfo argument to
 * MessageActivity.onRelationInfoEvent. accepts filters by argument count and type; dispatch casts
 * the target, and the invoke method then casts and forwards the argument.
 */
package cn.brirorel.sweet.activity.message;

import android.support.annotation.NonNull;
import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.model.RelationInfo;

class RelationInfoSubscriber extends EventSubscriber {
    final MessageActivity$$SubRegister register;

    RelationInfoSubscriber(MessageActivity$$SubRegister subRegister, MessageActivity messageActivity, String tag) {
        super(messageActivity, tag);
        this.register = subRegister;
    }

    @Override
    protected void dispatch(@NonNull Object target, @NonNull EventArgs eventArgs) throws Throwable {
        invokeOnRelationInfoEvent((MessageActivity) target, eventArgs);
    }

    /**
     * Indexes getArgs()[0] and casts with no checks, so it must only run after the match below returned
     * true.
     */
    protected void invokeOnRelationInfoEvent(@NonNull MessageActivity messageActivity, @NonNull EventArgs eventArgs) throws Throwable {
        messageActivity.onRelationInfoEvent((RelationInfo) eventArgs.getArgs()[0]);
    }

    @Override
    public boolean accepts(@NonNull EventArgs eventArgs) {
        boolean matches;
        Object[] args = eventArgs.getArgs();
        // Rejects a missing argument array and any count other than one, so an event with zero
        // args, or with a RelationInfo plus extra data, is not delivered.
        if (args == null || args.length != 1) {
            return false;
        }
        if (args[0] instanceof RelationInfo) {
            matches = true;
        } else {
            matches = false;
        }
        return matches;
    }
}
