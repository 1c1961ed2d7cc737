/*
 * Routes bus events that carry exactly one MainActivity.Page to MainActivity.setCurrentPage.
 * accepts filters the argument shape, and dispatch performs the call.
 */
package cn.brirorel.sweet.activity;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;

class SetCurrentPageSubscriber extends EventSubscriber {
    final MainActivity$$SubRegister register;

    SetCurrentPageSubscriber(final MainActivity$$SubRegister register, final MainActivity t,
                                      final String methodName) {
        super(t, methodName);
        this.register = register;
    }

    @Override protected void dispatch(@NonNull Object t,
                                @NonNull EventArgs args) throws Throwable {
        dispatchSetCurrentPage((MainActivity) t, args);
    }

    protected void dispatchSetCurrentPage(@NonNull MainActivity t, @NonNull EventArgs args) throws
            Throwable {
        // The one-argument overload is used here. Events that also carry a flag go to
        // SetCurrentPageWithFlagSubscriber, because this accepts requires exactly one argument.
        t.setCurrentPage((MainActivity.Page) args.getArgs()[0]);
    }

    @Override public boolean accepts(@NonNull EventArgs args) {
        Object[] agv = args.getArgs();
        // A null array, a missing argument, or extra arguments all fail this check. For example,
        // Page plus Boolean has length 2 and is rejected.
        if (agv == null || agv.length != 1) {
            return false;
        }
        if (!(agv[0] instanceof MainActivity.Page)) {
            return false;
        }
        return true;
    }
}
