package cn.brirorel.sweet.core;

import android.view.View;

import com.bumptech.glide.g.a.h_2;

/**
 * Glide view callback that resets each view through Avatar.resetView.
 */
final class ViewRecycler implements h_2.a_2 {

  @Override public void a(View view) {
    Avatar.resetView(view);
  }
}
