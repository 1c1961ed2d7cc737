/*
 * An animation that, on each frame, asks the SwipeLoadLayout to move toward a fixed offset. It
 * passes the interpolated time so the layout computes the in-between position itself.
 */
package cn.brirorel.sweet.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class SwipeLoadOffsetAnimation extends Animation {
    final SwipeLoadLayout layout;

    final int offset;

    SwipeLoadOffsetAnimation(SwipeLoadLayout layout, int offset) {
        this.layout = layout;
        this.offset = offset;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        layout.moveToTarget(offset, interpolatedTime);
    }
}
