/*
 * Scroll listener for the photo grid. While scrolling, it enables pull-to-refresh only at the top;
 * when scrolling stops, it may request the next page and then notifies the adapter. The list's
 * layout manager must be a GridLayoutManager, or the casts in both callbacks throw
 * ClassCastException.
 */
package cn.brirorel.sweet.activity.blog;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

class MagicPhotosScrollListener extends RecyclerView.OnScrollListener {
    final MagicPhotosActivity activity;

    MagicPhotosScrollListener(MagicPhotosActivity activity) {
        this.activity = activity;
    }

    // Pull-to-refresh is only enabled while the first item is fully visible
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        activity.mRefreshLayout.setEnabled(manager.findFirstCompletelyVisibleItemPosition() == 0);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {

            GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            int lastPosition = manager.findLastVisibleItemPosition();
            // Reaching the loading placeholder at the end starts the next page
            if (!activity.endReached && !activity.loading && !activity.mRefreshLayout.isRefreshing() &&
                    !activity.adapter.getItems().isEmpty()) {
                // For example, with 21 items the last index is 20. If index 20 is visible and that
                // item is the LOADING_ITEM sentinel (compared by identity), loadNextPage runs. The
                // guards above block a request while one is loading, during a refresh, after the
                // end is reached, or on an empty list.
                if (lastPosition == manager.getItemCount() - 1) {
                    if (activity.adapter.getItems().get(lastPosition) == activity.LOADING_ITEM) {
                        activity.loadNextPage();
                    }
                }
            }
            // Runs on every change to the idle state, whether or not a page load started. Idle is
            // also the state MagicPhotoLoadViewHolder.shouldLoadJpeg requires.
            activity.adapter.notifyDataChanged();
        }
    }
}
