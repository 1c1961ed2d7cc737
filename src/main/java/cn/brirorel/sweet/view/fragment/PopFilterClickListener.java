/*
 * Hands the clicked view to the popup filter's closeUpdate. Each create call wraps one PopFilter
 * in a new listener.
 */
package cn.brirorel.sweet.view.fragment;

import android.view.View;


final class PopFilterClickListener implements View.OnClickListener {
    private final OnlineFragment.PopFilter filter;

    private PopFilterClickListener(OnlineFragment.PopFilter filter) {
        this.filter = filter;
    }

    public static View.OnClickListener create(OnlineFragment.PopFilter filter) {
        return new PopFilterClickListener(filter);
    }

    private static View.OnClickListener newInstance(OnlineFragment.PopFilter filter) {
        return new PopFilterClickListener(filter);
    }

    @Override
    public void onClick(View v) {
        filter.closeUpdate(v);
    }
}
