/*
 * An animation that, on each frame, moves the SwipeLoadLayout toward its start position by the
 * interpolated time. Scale and progress are left untouched.
 */
package cn.brirorel.sweet.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class SwipeLoadScaleAnimation extends Animation {
  final SwipeLoadLayout layout;

  SwipeLoadScaleAnimation(SwipeLoadLayout layout) {
    this.layout = layout;
  }

  @Override
  public void applyTransformation(float interpolatedTime, Transformation t) {
    layout.moveToStart(interpolatedTime);
  }
}
