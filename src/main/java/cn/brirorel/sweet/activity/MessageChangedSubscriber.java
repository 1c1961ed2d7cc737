/*
 * Routes event-bus deliveries carrying a MessageEvent to MainActivity.onMessageChanged. The bus
 * calls accepts to filter events, and dispatch then casts the target and the single argument.
 */
package cn.brirorel.sweet.activity;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.common.event.MessageEvent;

/**
 * Forwards bus events with one MessageEvent argument to MainActivity.onMessageChanged.
 */
class MessageChangedSubscriber extends EventSubscriber {
    /**
     * The register is stored here but never read by this subscriber.
     */
    final MainActivity$$SubRegister register;

    MessageChangedSubscriber(final MainActivity$$SubRegister register, final MainActivity t,
                                      final String methodName) {
        super(t, methodName);
        this.register = register;
    }

    @Override protected void dispatch(@NonNull Object t,
                                @NonNull EventArgs args) throws Throwable {
        // The target is always the MainActivity passed to the constructor, so this cast cannot
        // fail.
        dispatchMessageChanged((MainActivity) t, args);
    }

    protected void dispatchMessageChanged(@NonNull MainActivity t, @NonNull EventArgs args) throws
            Throwable {
        // Index 0 and the cast are valid only after accepts() matched a single MessageEvent.
        t.onMessageChanged((MessageEvent) args.getArgs()[0]);
    }

    @Override public boolean accepts(@NonNull EventArgs args) {
        // A null or wrong-length array is rejected before any element is read. An array holding a
        // single String fails the instanceof check.
        Object[] agv = args.getArgs();
        if (agv == null || agv.length != 1) {
            return false;
        }
        if (!(agv[0] instanceof MessageEvent)) {
            return false;
        }
        return true;
    }
}
