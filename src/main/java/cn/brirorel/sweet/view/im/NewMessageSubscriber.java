/*
 * Calls onNewMessage on the MessageFragment target for events without arguments. accepts treats
 * both a null and an empty argument array as a match and rejects any event carrying arguments.
 */
package cn.brirorel.sweet.view.im;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;

class NewMessageSubscriber extends EventSubscriber {

    final MessageFragment$$SubRegister register;

    NewMessageSubscriber(MessageFragment$$SubRegister register, MessageFragment target, String ev) {
        super(target, ev);
        this.register = register;
    }

    @Override
    protected void dispatch(@NonNull Object target, @NonNull EventArgs ev) throws Throwable {
        handleNewMessage((MessageFragment) target, ev);
    }

    protected void handleNewMessage(@NonNull MessageFragment target,
                                    @NonNull EventArgs ev) throws Throwable {
        // The event's contents are not read; the fragment is only told that a new message arrived.
        target.onNewMessage();
    }

    @Override
    public boolean accepts(@NonNull EventArgs ev) {
        return ev.getArgs() == null || ev.getArgs().length == 0;
    }
}
