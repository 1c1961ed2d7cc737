/*
 * Event-bus subscriber that routes a CloseActivityEvent to
 * PicturePreview3DActivity.onCloseActivityEvent. accepts is the guard: it returns true only when
 * the argument array is non-null, has length one and holds a CloseActivityEvent. dispatch casts
 * the target to the activity and the first argument to the event.
 */
package cn.brirorel.sweet.activity.media;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.common.event.CloseActivityEvent;

class CloseActivityEventSubscriber extends EventSubscriber {

    final PicturePreview3DActivity$$SubRegister register;

    CloseActivityEventSubscriber(PicturePreview3DActivity$$SubRegister picturePreview3DActivity$$SubRegister, PicturePreview3DActivity picturePreview3DActivity, String methodName) {
        super(picturePreview3DActivity, methodName);
        this.register = picturePreview3DActivity$$SubRegister;
    }

    @Override
    protected void dispatch(@NonNull Object target, @NonNull EventArgs event) throws Throwable {
        dispatchCloseEvent((PicturePreview3DActivity) target, event);
    }

    protected void dispatchCloseEvent(@NonNull PicturePreview3DActivity target, @NonNull EventArgs event) throws Throwable {
        target.onCloseActivityEvent((CloseActivityEvent) event.getArgs()[0]);
    }

    @Override
    public boolean accepts(@NonNull EventArgs event) {
        Object[] params = event.getArgs();
        // Example: args {closeEvent} is accepted, while args {closeEvent, other} or {"text"} is
        // refused, which is what keeps the casts in dispatchCloseEvent from throwing for events
        // accepted here.
        return params != null && params.length == 1 && (params[0] instanceof CloseActivityEvent);
    }
}
