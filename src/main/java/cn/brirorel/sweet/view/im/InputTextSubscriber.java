/*
 * Delivers input-text-changed events to a MessageFragment. accepts admits only events carrying
 * exactly one Integer argument, and dispatch casts the target and hands that integer to
 * OnInputTextChanged.
 */
package cn.brirorel.sweet.view.im;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;

class InputTextSubscriber extends EventSubscriber {

    final MessageFragment$$SubRegister register;

    InputTextSubscriber(MessageFragment$$SubRegister register, MessageFragment target, String ev) {
        super(target, ev);
        this.register = register;
    }

    @Override
    protected void dispatch(@NonNull Object target, @NonNull EventArgs ev) throws Throwable {
        handleInputTextChanged((MessageFragment) target, ev);
    }

    protected void handleInputTextChanged(@NonNull MessageFragment target,
                                          @NonNull EventArgs ev) throws Throwable {
        target.OnInputTextChanged((Integer) ev.getArgs()[0]);
    }

    @Override
    public boolean accepts(@NonNull EventArgs ev) {
        final Object[] args = ev.getArgs();
        // Rejects null args, other argument counts and non-Integer values, matching the cast and
        // unboxing in handleInputTextChanged.
        return args != null && args.length == 1 && args[0] instanceof Integer;
    }

}
