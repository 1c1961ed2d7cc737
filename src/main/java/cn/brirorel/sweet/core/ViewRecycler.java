/*
 * Glide view-property animator whose animate step only hands the target view to Avatar.resetView.
 */
package cn.brirorel.sweet.core;

import android.view.View;

import com.bumptech.glide.request.animation.ViewPropertyAnimation;

final class ViewRecycler implements ViewPropertyAnimation.Animator {

  @Override public void animate(View view) {
    Avatar.resetView(view);
  }
}
