/*
 * Requests the next page of online users when the list comes to rest on its trailing loading
 * footer, unless the fragment has flagged that no pages remain.
 */
package cn.brirorel.sweet.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final OnlineFragment fragment;
    final LinearLayoutManager layoutManager;

    LoadMoreScrollListener(OnlineFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Once noMore is set, no page is requested, whatever the scroll state.
        if (fragment.noMore) {
            return;
        }

        // Once scrolling stops on the trailing loading item, fetch the next page
        if (newState == 0) {
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            // Example: 20 users plus the footer gives getItemCount() of 21. loadMore runs only
            // when the last visible position is 20 and users.get(20) is the loadingFooter
            // instance, compared by reference. A running refresh or an empty list blocks it, so no
            // page load starts during a reload.
            if (!fragment.mRefreshLayout.isRefreshing()
                    && !fragment.users.isEmpty()
                    && lastVisiblePosition == layoutManager.getItemCount() - 1
                    && fragment.users.get(lastVisiblePosition) == OnlineFragment.loadingFooter) {
                fragment.loadMore();
            }
        }
    }
}
