/*
 * Reacts to an animation on a Camera3DActivity. When the animation starts, the activity's
 * container is painted black on a later pass of the container's message queue. When it ends, the
 * activity is asked to request camera permission.
 */
package cn.brirorel.sweet.activity.media;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

class CameraAnimationListener extends AnimatorListenerAdapter {
    final Camera3DActivity activity;

    CameraAnimationListener(Camera3DActivity activity) {
        this.activity = activity;
    }

    final void clearBackground() {
        this.activity.container.setBackgroundColor(Color.BLACK);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
        // Posting the runnable defers the colour change until the container's queue runs it, after
        // this start callback has returned, instead of painting the container inline.
        this.activity.container.post(ClearBackgroundRunnable.create(this));
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        this.activity.requestCameraPermission();
    }
}
