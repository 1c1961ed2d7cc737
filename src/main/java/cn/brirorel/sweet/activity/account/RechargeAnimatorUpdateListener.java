/*
 * Animator listener that hands the animator to the recharge activity's updateAnimatedBalance on
 * every animation frame, so the activity can read the current animated value from it.
 */
package cn.brirorel.sweet.activity.account;

import android.animation.ValueAnimator;

final class RechargeAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  private final RechargeActivity activity;

  private RechargeAnimatorUpdateListener(RechargeActivity activity) {
    this.activity = activity;
  }

  public static ValueAnimator.AnimatorUpdateListener create(RechargeActivity activity) {
    return new RechargeAnimatorUpdateListener(activity);
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animator) {
    activity.updateAnimatedBalance(animator);
  }
}
