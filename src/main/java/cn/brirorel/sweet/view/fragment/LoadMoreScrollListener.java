package cn.brirorel.sweet.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks the fragment for the next page. It does nothing at all once the fragment's noMore flag is
 * set.
 */
class LoadMoreScrollListener extends RecyclerView.k {
    final OnlineFragment fragment;
    final LinearLayoutManager layoutManager;

    LoadMoreScrollListener(OnlineFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void a(RecyclerView recyclerView, int newState) {
        super.a(recyclerView, newState);
        if (fragment.noMore) {
            return;
        }

        // Once scrolling stops on the trailing loading item, fetch the next page
        if (newState == 0) {
            int lastVisiblePosition = layoutManager.u();
            // Skipped while a refresh runs, so a page load never overlaps it. The footer test uses
            // identity: only the shared loadingFooter instance counts.
            if (!fragment.mRefreshLayout.isRefreshing()
                    && !fragment.users.isEmpty()
                    && lastVisiblePosition == layoutManager.S() - 1
                    && fragment.users.get(lastVisiblePosition) == OnlineFragment.loadingFooter) {
                fragment.loadMore();
            }
        }
    }
}
