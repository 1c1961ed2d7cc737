/*
 * Connects event-bus deliveries to MainActivity.onLineStateChanged. The bus checks accepts first,
 * and only matching events reach dispatch. Dispatch casts the target to MainActivity and unpacks
 * the single OnlineState argument.
 */
package cn.brirorel.sweet.activity;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.common.OnlineState;

class LineStateChangedSubscriber extends EventSubscriber {
    final MainActivity$$SubRegister register;

    LineStateChangedSubscriber(final MainActivity$$SubRegister register, final MainActivity t,
                                      final String methodName) {
        super(t, methodName);
        this.register = register;
    }

    @Override protected void dispatch(@NonNull Object t,
                                @NonNull EventArgs args) throws Throwable {
        // The cast holds because the constructor only receives a MainActivity target.
        dispatchLineStateChanged((MainActivity) t, args);
    }

    protected void dispatchLineStateChanged(@NonNull MainActivity t, @NonNull EventArgs args) throws
            Throwable {
        // Reading index 0 and casting are valid only because accepts already required exactly one
        // OnlineState.
        t.onLineStateChanged((OnlineState) args.getArgs()[0]);
    }

    // Only a single OnlineState argument is handled.
    @Override public boolean accepts(@NonNull EventArgs args) {
        Object[] agv = args.getArgs();
        // A null array, an empty array or two or more arguments are all rejected, for example an
        // array holding an OnlineState and a String.
        if (agv == null || agv.length != 1) {
            return false;
        }
        if (!(agv[0] instanceof OnlineState)) {
            return false;
        }
        return true;
    }
}
