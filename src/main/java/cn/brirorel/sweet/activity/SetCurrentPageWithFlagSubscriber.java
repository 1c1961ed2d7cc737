/*
 * Routes bus events carrying a Page and a Boolean to the two-argument MainActivity.setCurrentPage.
 * accepts checks the pair's order and types, then dispatch unpacks and casts it.
 */
package cn.brirorel.sweet.activity;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;

class SetCurrentPageWithFlagSubscriber extends EventSubscriber {
    final MainActivity$$SubRegister register;

    SetCurrentPageWithFlagSubscriber(final MainActivity$$SubRegister register, final MainActivity t,
                                      final String methodName) {
        super(t, methodName);
        this.register = register;
    }

    @Override protected void dispatch(@NonNull Object t,
                                @NonNull EventArgs args) throws Throwable {
        dispatchSetCurrentPageWithFlag((MainActivity) t, args);
    }

    protected void dispatchSetCurrentPageWithFlag(@NonNull MainActivity t,
                                                          @NonNull EventArgs args) throws Throwable {
        Object[] agv = args.getArgs();
        // The Boolean is unboxed to boolean. This cannot hit null because accepts required an
        // instance of Boolean. For example, {Page, Boolean.TRUE} calls setCurrentPage(page, true).
        t.setCurrentPage((MainActivity.Page) agv[0], (boolean) agv[1]);
    }

    // Expects a Page followed by a Boolean flag.
    @Override public boolean accepts(@NonNull EventArgs args) {
        Object[] agv = args.getArgs();
        // Exactly two arguments are required, so a lone Page goes to SetCurrentPageSubscriber
        // instead. A reversed pair such as {Boolean, Page} fails the next check.
        if (agv == null || agv.length != 2) {
            return false;
        }
        if (!(agv[0] instanceof MainActivity.Page)) {
            return false;
        }
        if (!(agv[1] instanceof Boolean)) {
            return false;
        }
        return true;
    }
}
