package cn.brirorel.sweet.activity.message;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.handler.EventSubscriber;
import cn.brirorel.sweet.common.event.MessageEventType;

class MessageEventSubscriber2 extends EventSubscriber {

    final PreviewActivity$$SubRegister register;

    MessageEventSubscriber2(
        PreviewActivity$$SubRegister register, PreviewActivity subscriber,
        String methodName) {
        super(subscriber, methodName);
        this.register = register;
    }


    @Override
    protected void invoke(@NonNull Object subscriber, @NonNull EventArgs eventArgs)
        throws Throwable {
        invokeOnMessageEvent((PreviewActivity) subscriber, eventArgs);
    }

    protected void invokeOnMessageEvent(
        @NonNull PreviewActivity subscriber, @NonNull EventArgs eventArgs)
        throws Throwable {
        Object[] args = eventArgs.getArgs();
        // Relies on accept() having admitted only single-argument events whose argument is a
        // MessageEventType.
        MessageEventType type = (MessageEventType) args[0];
        subscriber.onMessageEvent(type);
    }

    @Override
    public boolean accept(@NonNull EventArgs eventArgs) {
        Object[] args = eventArgs.getArgs();
        // Rejects null, empty and multi-argument events and any other argument type, so the cast
        // above never sees them.
        return args != null
            && args.length == 1
            && args[0] instanceof MessageEventType;
    }

}
