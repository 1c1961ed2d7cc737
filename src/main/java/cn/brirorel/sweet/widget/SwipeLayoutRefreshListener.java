/*
 * Adapts SwipeRefreshLayout's refresh callback to a SwipeLayout by forwarding each onRefresh to
 * its dispatchRefresh. The factory returns it typed only as the listener interface.
 */
package cn.brirorel.sweet.widget;

import android.support.v4.widget.SwipeRefreshLayout;

final class SwipeLayoutRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final SwipeLayout swipeLayout;

  private SwipeLayoutRefreshListener(SwipeLayout swipeLayout) {
    this.swipeLayout = swipeLayout;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(SwipeLayout swipeLayout) {
    return new SwipeLayoutRefreshListener(swipeLayout);
  }

  @Override public void onRefresh() {
    swipeLayout.dispatchRefresh();
  }
}
