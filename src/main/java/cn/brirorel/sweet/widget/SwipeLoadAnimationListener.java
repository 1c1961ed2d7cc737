/*
 * Decides what a SwipeLoadLayout does when one of its animations ends. While refreshing, it starts
 * the progress drawable, calls the refresh listener only if notifyListener is set, and records
 * where the circle now sits. Otherwise it resets the layout.
 */
package cn.brirorel.sweet.widget;

import android.view.animation.Animation;

class SwipeLoadAnimationListener implements Animation.AnimationListener {
  final SwipeLoadLayout layout;

  SwipeLoadAnimationListener(SwipeLoadLayout layout) {
    this.layout = layout;
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    if (layout.refreshing) {
      layout.progressDrawable.start();
      if (layout.notifyListener && layout.listener != null) {
        layout.listener.onRefresh();
      }
      // Keeps the stored offset in step with the circle's position after the animation.
      layout.currentTargetOffsetTop = layout.circleView.getTop();
    } else {
      layout.reset();
    }
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
