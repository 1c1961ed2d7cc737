/*
 * Forwards a click to OnlineFragment.onFilterCancelClick, passing the clicked view. Each create
 * call returns a new listener bound to the given fragment.
 */
package cn.brirorel.sweet.view.fragment;

import android.view.View;


final class OnlineActionClickListener implements View.OnClickListener {
    private final OnlineFragment fragment;

    private OnlineActionClickListener(OnlineFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(OnlineFragment fragment) {
        return new OnlineActionClickListener(fragment);
    }

    private static View.OnClickListener newInstance(OnlineFragment fragment) {
        return new OnlineActionClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onFilterCancelClick(v);
    }
}
