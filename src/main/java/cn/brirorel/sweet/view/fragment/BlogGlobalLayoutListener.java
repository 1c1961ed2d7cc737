/*
 * Runs once after the refresh layout's first layout pass. It unregisters itself first so later
 * layout passes don't repeat the work, then shows the refresh spinner and calls refreshBlogs.
 */
package cn.brirorel.sweet.view.fragment;

import android.view.ViewTreeObserver;

class BlogGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final BlogFragment fragment;

  BlogGlobalLayoutListener(BlogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onGlobalLayout() {
    fragment.mRefreshLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    fragment.mRefreshLayout.setRefreshing(true);
    fragment.refreshBlogs();
  }
}
