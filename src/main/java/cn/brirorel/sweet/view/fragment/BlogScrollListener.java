/*
 * Scroll listener for the blog grid. It limits pull-to-refresh to the top of the list and starts
 * the next page load when scrolling settles on the trailing loading marker.
 */
package cn.brirorel.sweet.view.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

class BlogScrollListener extends RecyclerView.OnScrollListener {
  final BlogFragment fragment;

  BlogScrollListener(BlogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
    // Refresh is enabled only while item 0 is fully visible. For example, if the first fully
    // visible position is 3, refresh is disabled and a downward swipe scrolls instead of
    // refreshing.
    fragment.mRefreshLayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
    // Zero is the idle state, so paging and onScrollIdle run once per settled scroll, not on every
    // frame.
    if (newState == 0) {
      GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

      // The isEmpty check comes before get, so get is never called on an empty item list.
      final int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
      // Load the next page once the loading marker at the end of the list is visible.
      if (!fragment.endReached
          && !fragment.loading
          && !fragment.mRefreshLayout.isRefreshing()
          && !fragment.adapter.getItems().isEmpty()
          && lastVisibleItem == layoutManager.getItemCount() - 1
          && fragment.adapter.getItems().get(lastVisibleItem) == BlogFragment.LOADING_MARKER) {
        fragment.loadNextPage();
      }

      fragment.adapter.onScrollIdle();
    }
  }
}
