/*
 * One-shot pre-draw hook: just before the container next draws, it unregisters itself and starts
 * the activity's reveal animation.
 */
package cn.brirorel.sweet.activity.media;

import android.view.ViewTreeObserver;

class CameraPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final Camera3DActivity activity;

    CameraPreDrawListener(Camera3DActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public boolean onPreDraw() {
        // Removing itself first keeps the reveal from restarting on each later frame.
        this.activity.container.getViewTreeObserver().removeOnPreDrawListener(this);
        this.activity.startRevealAnimation();
        // Returning true lets the current frame draw as normal.
        return true;
    }
}
