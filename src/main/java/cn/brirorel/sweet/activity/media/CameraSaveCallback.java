/*
 * Subscriber for a Boolean outcome on Camera3DActivity. true shows the camera fragment, while
 * false or any error leaves through onBackPressed.
 */
package cn.brirorel.sweet.activity.media;

import cn.brirorel.sweet.util.DefaultSubscriber;

class CameraSaveCallback extends DefaultSubscriber {
    final Camera3DActivity activity;

    CameraSaveCallback(Camera3DActivity activity) {
        this.activity = activity;
    }

    @Override // cn.brirorel.sweet.util.DefaultSubscriber
    public void onNext(Object result) {
        // A non-Boolean item fails the cast, and a null Boolean throws NullPointerException when
        // the if in handleResult unboxes it.
        handleResult((Boolean) result);
    }

    public void handleResult(Boolean success) {
        if (success) {
            this.activity.showCameraFragment();
        } else {
            this.activity.onBackPressed();
        }
    }

    @Override // cn.brirorel.sweet.util.DefaultSubscriber
    public void onError(Throwable e) {
        // The superclass handles the error first, then the activity backs out.
        super.onError(e);
        this.activity.onBackPressed();
    }
}
