/*
 * Gesture listener owned by a GestureTouchListener that hides the owner's activity picker on each
 * confirmed single tap.
 */
package cn.brirorel.sweet.activity.message;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
    final GestureTouchListener owner;

    SingleTapListener(GestureTouchListener gestureTouchListener) {
        this.owner = gestureTouchListener;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        this.owner.activity.hidePicker();
        // Returns true to report the tap as consumed to the detector.
        return true;
    }
}
