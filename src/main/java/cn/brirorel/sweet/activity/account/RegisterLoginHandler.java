/*
 * Event bus subscriber that turns a login event into a call to RegisterActivity.onLogin. It
 * unpacks the event's argument array into an integer and a login result.
 */
package cn.brirorel.sweet.activity.account;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.model.LoginResult;

class RegisterLoginHandler extends EventSubscriber {

    final RegisterActivity$$SubRegister subRegister;

    RegisterLoginHandler(RegisterActivity$$SubRegister subRegister,
                         RegisterActivity subscriber,
                         String target) {
        super(subscriber, target);
        this.subRegister = subRegister;
    }

    @Override
    protected void dispatch(@NonNull Object target, @NonNull EventArgs args) throws Throwable {
        dispatchLogin((RegisterActivity) target, args);
    }

    protected void dispatchLogin(
            @NonNull RegisterActivity subscriber,
            @NonNull EventArgs args) throws Throwable {
        final Object[] values = args.getArgs();
        // The casts rely on the payload shape that accepts checks. If dispatch ran for an event
        // accepts would reject, such as one whose first value is a String, this line would throw
        // ClassCastException.
        subscriber.onLogin((Integer) values[0], (LoginResult) values[1]);
    }

    // Only (Integer, LoginResult) payloads are delivered to onLogin.
    @Override
    public boolean accepts(@NonNull EventArgs args) {
        Object[] values = args.getArgs();
        return values != null
                && values.length == 2 && values[0] instanceof Integer && values[1] instanceof LoginResult;
    }

}
