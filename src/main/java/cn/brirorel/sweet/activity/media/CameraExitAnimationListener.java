/*
 * When an animation ends, hides the Camera3DActivity's container, finishes the activity and turns
 * off the window transition, so the animation that just ended is the last motion shown.
 */
package cn.brirorel.sweet.activity.media;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CameraExitAnimationListener extends AnimatorListenerAdapter {
    final Camera3DActivity activity;

    CameraExitAnimationListener(Camera3DActivity activity) {
        this.activity = activity;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        this.activity.container.setVisibility(View.INVISIBLE);
        this.activity.finish();
        // Passing 0 for both the enter and exit animations suppresses the system transition that
        // finish would otherwise play.
        this.activity.overridePendingTransition(0, 0);
    }
}
