/*
 * Event-bus subscriber that runs SendActivity.initData for events carrying no arguments; it never
 * reads the event's contents.
 */
package cn.brirorel.sweet.activity.message;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;

class SendActivitySubscriber extends EventSubscriber {
    final SendActivity$$SubRegister register;

    SendActivitySubscriber(
        SendActivity$$SubRegister register, SendActivity subscriber,
        String methodName) {
        super(subscriber, methodName);
        this.register = register;
    }

    @Override
    protected void dispatch(@NonNull Object subscriber, @NonNull EventArgs eventArgs)
        throws Throwable {
        // The cast assumes the registered subscriber is a SendActivity.
        invokeInitData((SendActivity) subscriber, eventArgs);
    }

    protected void invokeInitData(
        @NonNull SendActivity subscriber, @NonNull EventArgs eventArgs)
        throws Throwable {
        subscriber.initData();
    }

    @Override
    public boolean accepts(@NonNull EventArgs eventArgs) {
        // Accepts both a null argument array and an empty one, so any event with one or more
        // arguments is rejected.
        return eventArgs.getArgs() == null || eventArgs.getArgs().length == 0;
    }
}
