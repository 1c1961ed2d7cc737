/*
 * Turns gesture detector taps into calls on the owner's tapListener, passing the owner itself as
 * the tapped view.
 */
package cn.brirorel.sweet.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    final Picture3DNestedScrollingParent owner;

    TapGestureListener(Picture3DNestedScrollingParent owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        boolean handled = false;
        if (owner.tapListener != null) {
            owner.tapListener.onSingleTap(owner);
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        boolean handled = false;
        if (owner.tapListener != null) {
            owner.tapListener.onDoubleTap(owner);
            handled = true;
        }
        return handled;
    }
}
