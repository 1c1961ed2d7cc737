/*
 * Starts the first load of the log list after layout. On the first global layout it unregisters
 * itself, so later layout passes don't refresh again, then shows the spinner and calls refresh.
 */
package cn.brirorel.sweet.activity.account;

import android.view.ViewTreeObserver;

class RechargeLogLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final RechargeAndConsumeLogActivity activity;

    RechargeLogLayoutListener(RechargeAndConsumeLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.mRefreshLayout
                .getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);
        activity.mRefreshLayout.setRefreshing(true);
        activity.refresh();
    }

}
