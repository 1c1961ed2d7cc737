/*
 * Event bus subscriber that calls MessageActivity.updateName for events that carry no arguments.
 */
package cn.brirorel.sweet.activity.message;

import android.support.annotation.NonNull;
import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;

class UpdateNameSubscriber extends EventSubscriber {
    final MessageActivity$$SubRegister register;

    UpdateNameSubscriber(MessageActivity$$SubRegister subRegister, MessageActivity messageActivity, String tag) {
        super(messageActivity, tag);
        this.register = subRegister;
    }

    @Override
    protected void dispatch(@NonNull Object target, @NonNull EventArgs eventArgs) throws Throwable {
        invokeUpdateName((MessageActivity) target, eventArgs);
    }

    protected void invokeUpdateName(@NonNull MessageActivity messageActivity, @NonNull EventArgs eventArgs) throws Throwable {
        messageActivity.updateName();
    }

    @Override
    public boolean accepts(@NonNull EventArgs eventArgs) {
        // Accepts only a null or empty argument array, so an event with one or more arguments is
        // rejected; dispatch never reads the event contents.
        return eventArgs.getArgs() == null || eventArgs.getArgs().length == 0;
    }
}
