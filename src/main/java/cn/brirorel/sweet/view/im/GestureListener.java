/*
 * Turns a confirmed single tap into an onTap(null) call on the owner fragment's interaction, only
 * when one is set, and always reports the tap as consumed.
 */
package cn.brirorel.sweet.view.im;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final GestureTouchListener owner;

    GestureListener(GestureTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (owner.fragment.interaction != null) {
            owner.fragment.interaction.onTap(null);
        }
        return true;
    }
}
