/*
 * On each frame, fades the SwipeLoadLayout's animation progress linearly from startingScale to
 * zero. It also moves the layout toward its start by the same interpolated time.
 */
package cn.brirorel.sweet.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class SwipeLoadRevertAnimation extends Animation {
  final SwipeLoadLayout layout;

  SwipeLoadRevertAnimation(SwipeLoadLayout layout) {
    this.layout = layout;
  }

  @Override
  public void applyTransformation(float interpolatedTime, Transformation t) {
    float startingProgress = layout.startingScale;
    // For example, with startingScale 0.8 at time 0.5, progress is 0.8 - 0.4 = 0.4. It reaches 0
    // at time 1.
    layout.setAnimationProgress(startingProgress + (-layout.startingScale * interpolatedTime));
    layout.moveToStart(interpolatedTime);
  }
}
