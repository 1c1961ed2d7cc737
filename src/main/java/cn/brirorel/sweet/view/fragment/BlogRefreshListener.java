/*
 * Turns a swipe-to-refresh gesture into a call on the owning BlogFragment, so each pull runs
 * refreshBlogs; the listener keeps no state beyond that fragment.
 */
package cn.brirorel.sweet.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

final class BlogRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final BlogFragment fragment;

  private BlogRefreshListener(BlogFragment target) {
    this.fragment = target;
  }

  /**
   * The constructor is private, so instances come only from this factory or createHidden.
   */
  public static SwipeRefreshLayout.OnRefreshListener create(BlogFragment target) {
    return new BlogRefreshListener(target);
  }

  private static SwipeRefreshLayout.OnRefreshListener createHidden(BlogFragment target) {
    return new BlogRefreshListener(target);
  }

  @Override
  public void onRefresh() {
    fragment.refreshBlogs();
  }
}
