/*
 * Connects the SwipeRefreshLayout pull gesture to OnlineFragment.reload, the same method the
 * first-layout listener calls after turning the spinner on, so a pull and the initial load follow
 * one path.
 */
package cn.brirorel.sweet.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;


final class OnlineRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final OnlineFragment fragment;

    private OnlineRefreshListener(OnlineFragment fragment) {
        this.fragment = fragment;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(OnlineFragment fragment) {
        return new OnlineRefreshListener(fragment);
    }

    private static SwipeRefreshLayout.OnRefreshListener newInstance(OnlineFragment fragment) {
        return new OnlineRefreshListener(fragment);
    }

    @Override
    public void onRefresh() {
        fragment.reload();
    }
}
