/*
 * Event-bus subscriber that delivers a CloseActivityEvent to
 * Camera3DActivity.onCloseActivityEvent. accepts admits only an argument array holding exactly one
 * CloseActivityEvent. dispatch then casts the target and that single argument and makes the call,
 * relying on the earlier check.
 */
package cn.brirorel.sweet.activity.media;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.common.event.CloseActivityEvent;

class CameraCloseSubscriber extends EventSubscriber {

    final Camera3DActivity$$SubRegister register;

    CameraCloseSubscriber(Camera3DActivity$$SubRegister camera3DActivity$$SubRegister, Camera3DActivity camera3DActivity, String methodName) {
        super(camera3DActivity, methodName);
        this.register = camera3DActivity$$SubRegister;
    }

    @Override
    protected void dispatch(@NonNull Object target, @NonNull EventArgs event) throws Throwable {
        dispatchCloseEvent((Camera3DActivity) target, event);
    }

    protected void dispatchCloseEvent(@NonNull Camera3DActivity target, @NonNull EventArgs event) throws Throwable {
        target.onCloseActivityEvent((CloseActivityEvent) event.getArgs()[0]);
    }

    @Override
    public boolean accepts(@NonNull EventArgs event) {
        Object[] params = event.getArgs();
        // Example: args {closeEvent} passes, while null, an empty array, two items, or one item of
        // another type is rejected, so the cast in dispatchCloseEvent cannot fail for events
        // accepted here.
        return params != null && params.length == 1 && (params[0] instanceof CloseActivityEvent);
    }
}
