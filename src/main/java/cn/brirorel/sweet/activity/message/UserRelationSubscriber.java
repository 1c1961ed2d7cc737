/*
 * Event bus subscriber that forwards events with exactly one UserSetting argument to
 * MessageActivity.onUserRelationEvent. accepts screens the argument array; dispatch then casts the
 * target and calls the invoke method, which casts and forwards the argument.
 */
package cn.brirorel.sweet.activity.message;

import android.support.annotation.NonNull;
import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.model.UserSetting;

class UserRelationSubscriber extends EventSubscriber {
    final MessageActivity$$SubRegister register;

    UserRelationSubscriber(MessageActivity$$SubRegister subRegister, MessageActivity messageActivity, String tag) {
        super(messageActivity, tag);
        this.register = subRegister;
    }

    @Override
    protected void dispatch(@NonNull Object target, @NonNull EventArgs eventArgs) throws Throwable {
        invokeOnUserRelationEvent((MessageActivity) target, eventArgs);
    }

    /**
     * Indexes getArgs()[0] and casts with no checks, so it must only run after the match below returned
     * true.
     */
    protected void invokeOnUserRelationEvent(@NonNull MessageActivity messageActivity, @NonNull EventArgs eventArgs) throws Throwable {
        messageActivity.onUserRelationEvent((UserSetting) eventArgs.getArgs()[0]);
    }

    @Override
    public boolean accepts(@NonNull EventArgs eventArgs) {
        boolean matches;
        Object[] args = eventArgs.getArgs();
        // A null array, no arguments or more than one argument reject the event; with one
        // argument, a null or non-UserSetting value also fails the instanceof test.
        if (args == null || args.length != 1) {
            return false;
        }
        if (args[0] instanceof UserSetting) {
            matches = true;
        } else {
            matches = false;
        }
        return matches;
    }
}
