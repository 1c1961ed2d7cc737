/*
 * Chains a scale-down animation after another SwipeLoadLayout animation ends, but only when the
 * layout's scale flag is false. Start and repeat events are ignored.
 */
package cn.brirorel.sweet.widget;

import android.view.animation.Animation;

class SwipeLoadResetListener implements Animation.AnimationListener {
  final SwipeLoadLayout layout;

  SwipeLoadResetListener(SwipeLoadLayout layout) {
    this.layout = layout;
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    if (!layout.scale) {
      layout.startScaleDownAnimation(null);
    }
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
