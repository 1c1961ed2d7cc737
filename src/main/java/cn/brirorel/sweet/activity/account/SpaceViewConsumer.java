/*
 * Stateless Glide ViewPropertyAnimation animator shared as one instance: animate passes the target
 * view to the static SpaceActivity.onIgnoredClick and does nothing else.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;


final class SpaceViewConsumer implements com.bumptech.glide.request.animation.ViewPropertyAnimation.Animator {
  private static final SpaceViewConsumer INSTANCE = new SpaceViewConsumer();

  private SpaceViewConsumer() {
  }

  public static com.bumptech.glide.request.animation.ViewPropertyAnimation.Animator getInstance() {
    return INSTANCE;
  }

  @Override
  public void animate(View p1) {
    SpaceActivity.onIgnoredClick(p1);
  }
}
