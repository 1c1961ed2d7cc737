/*
 * Drives paging for the log list. It watches the RecyclerView's scroll state and reads state the
 * activity shares with the other log listeners: reachedEnd, items and the refresh layout.
 */
package cn.brirorel.sweet.activity.account;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class RechargeLogScrollListener extends RecyclerView.OnScrollListener {

    final RechargeAndConsumeLogActivity activity;
    final LinearLayoutManager layoutManager;

    RechargeLogScrollListener(RechargeAndConsumeLogActivity activity,
                              LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    // Loads the next page once scrolling stops with the footer item as the last one shown.
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (activity.reachedEnd ||
                newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // The next page loads only when no refresh is running and the list is not empty. The
        // footer check compares identity, so the last stored item must be the FOOTER_ITEM object
        // itself: with 21 items, the last visible position must be 20 and items.get(20) must be
        // FOOTER_ITEM.
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        if (!activity.mRefreshLayout.isRefreshing()
                && !activity.items.isEmpty()
                && lastVisiblePosition == layoutManager.getItemCount() - 1
                && activity.items.get(lastVisiblePosition) == RechargeAndConsumeLogActivity.FOOTER_ITEM) {
            activity.loadMore();
        }
    }

}
