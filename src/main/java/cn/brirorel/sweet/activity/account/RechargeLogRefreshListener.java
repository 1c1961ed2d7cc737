/*
 * Forwards a swipe-to-refresh gesture on the log screen to the activity's refresh, the same method
 * the first-layout listener calls; here the swipe layout has already shown its spinner itself.
 */
package cn.brirorel.sweet.activity.account;

import android.support.v4.widget.SwipeRefreshLayout;

final class RechargeLogRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final RechargeAndConsumeLogActivity activity;

    private RechargeLogRefreshListener(RechargeAndConsumeLogActivity activity) {
        this.activity = activity;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(RechargeAndConsumeLogActivity activity) {
        return new RechargeLogRefreshListener(activity);
    }

    @Override
    public void onRefresh() {
        activity.refresh();
    }

}
