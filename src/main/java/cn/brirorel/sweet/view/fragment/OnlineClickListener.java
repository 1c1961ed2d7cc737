/*
 * Forwards clicks on whatever view it is attached to into OnlineFragment.onTitleClick, passing
 * that view along. Each create call wraps the given fragment in a new listener.
 */
package cn.brirorel.sweet.view.fragment;

import android.view.View;


final class OnlineClickListener implements View.OnClickListener {
    private final OnlineFragment fragment;

    private OnlineClickListener(OnlineFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(OnlineFragment fragment) {
        return new OnlineClickListener(fragment);
    }

    private static View.OnClickListener newInstance(OnlineFragment fragment) {
        return new OnlineClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onTitleClick(v);
    }
}
