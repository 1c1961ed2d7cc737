/*
 * Click listener that BlogDetailBinding sets on the more view. Clicks that pass the debouncing
 * base class reach the activity's onMoreBtnClick.
 */
package cn.brirorel.sweet.activity.blog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MoreClickListener extends DebouncingOnClickListener {
  final BlogDetailBinding binding;

  final BlogDetailActivity activity;

  MoreClickListener(BlogDetailBinding binding, BlogDetailActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onMoreBtnClick();
  }
}
