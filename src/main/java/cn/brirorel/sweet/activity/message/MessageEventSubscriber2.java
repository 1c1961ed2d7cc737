/*
 * Event-bus subscriber that delivers a MessageEvent to PreviewActivity.onMessageEvent: accepts
 * checks the argument shape, and dispatch casts the subscriber and passes the event on.
 */
package cn.brirorel.sweet.activity.message;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.common.event.MessageEvent;

class MessageEventSubscriber2 extends EventSubscriber {

    final PreviewActivity$$SubRegister register;

    MessageEventSubscriber2(
        PreviewActivity$$SubRegister register, PreviewActivity subscriber,
        String methodName) {
        super(subscriber, methodName);
        this.register = register;
    }


    @Override
    protected void dispatch(@NonNull Object subscriber, @NonNull EventArgs eventArgs)
        throws Throwable {
        invokeOnMessageEvent((PreviewActivity) subscriber, eventArgs);
    }

    protected void invokeOnMessageEvent(
        @NonNull PreviewActivity subscriber, @NonNull EventArgs eventArgs)
        throws Throwable {
        Object[] args = eventArgs.getArgs();
        // Relies on the shape that accepts enforces, because otherwise args[0] may be missing or
        // of another type.
        MessageEvent type = (MessageEvent) args[0];
        subscriber.onMessageEvent(type);
    }

    @Override
    public boolean accepts(@NonNull EventArgs eventArgs) {
        Object[] args = eventArgs.getArgs();
        // Exactly one argument is allowed, so a null array, zero arguments, two arguments or a
        // non-MessageEvent value, including null, are all rejected.
        return args != null
            && args.length == 1
            && args[0] instanceof MessageEvent;
    }

}
