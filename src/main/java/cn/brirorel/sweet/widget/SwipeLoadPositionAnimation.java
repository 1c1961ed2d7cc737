/*
 * Moves the SwipeLoadLayout's circle on each frame, interpolating linearly from the layout's from
 * position to the final spinner offset.
 */
package cn.brirorel.sweet.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class SwipeLoadPositionAnimation extends Animation {
  final SwipeLoadLayout layout;

  SwipeLoadPositionAnimation(SwipeLoadLayout layout) {
    this.layout = layout;
  }

  @Override
  public void applyTransformation(float interpolatedTime, Transformation t) {
    int endTarget;
    if (!layout.usingCustomStart) {
      // Without a custom start, the end is lowered by the size of the original top offset. For
      // example, a final offset of 64 and an original top of -40 give 24.
      endTarget = (int) (layout.spinnerFinalOffset - Math.abs(layout.originalOffsetTop));
    } else {
      endTarget = (int) (layout.spinnerFinalOffset);
    }
    int startTarget = layout.from;
    int targetTop = (startTarget + (int) ((endTarget - startTarget) * interpolatedTime));
    // The circle is moved by a delta rather than placed at an absolute top, so its current top is
    // read again on every frame.
    int offset = targetTop - layout.circleView.getTop();
    layout.setTargetOffsetTopAndBottom(offset, false);
  }
}
