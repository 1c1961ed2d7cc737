/*
 * On each frame, sets the SwipeLoadLayout's animation progress to one minus the interpolated time,
 * so progress runs from 1 down to 0.
 */
package cn.brirorel.sweet.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class SwipeLoadProgressAnimation extends Animation {
  final SwipeLoadLayout layout;

  SwipeLoadProgressAnimation(SwipeLoadLayout layout) {
    this.layout = layout;
  }

  @Override
  public void applyTransformation(float interpolatedTime, Transformation t) {
    layout.setAnimationProgress(1f - interpolatedTime);
  }
}
