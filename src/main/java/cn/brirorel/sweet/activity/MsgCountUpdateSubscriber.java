/*
 * Turns any argument-less bus event into a call to MainActivity.requestUpdateMsgCount. The event
 * carries no data.
 */
package cn.brirorel.sweet.activity;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;

class MsgCountUpdateSubscriber extends EventSubscriber {
    final MainActivity$$SubRegister register;

    MsgCountUpdateSubscriber(final MainActivity$$SubRegister register, final MainActivity t,
                                      final String methodName) {
        super(t, methodName);
        this.register = register;
    }

    @Override protected void dispatch(@NonNull Object t,
                                @NonNull EventArgs args) throws Throwable {
        // Delegates to a protected method so a subclass can change how the target is invoked
        // without repeating the cast.
        dispatchRequestUpdateMsgCount((MainActivity) t, args);
    }

    protected void dispatchRequestUpdateMsgCount(@NonNull MainActivity t,
                                                         @NonNull EventArgs args) throws Throwable {
        // The arguments are not read, because accepts only passes events that carry none.
        t.requestUpdateMsgCount();
    }

    // Accepts events that carry no arguments.
    @Override public boolean accepts(@NonNull EventArgs args) {
        // A null array and a zero-length array both count as carrying no arguments. An event with
        // even one argument, such as a Page, is rejected.
        return args.getArgs() == null || args.getArgs().length == 0;
    }
}
