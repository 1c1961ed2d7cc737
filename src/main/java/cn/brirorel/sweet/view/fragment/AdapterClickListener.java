/*
 * Turns a click inside a list row into a call to the adapter's handleEvent, carrying the row
 * holder and parent group captured when create ran. The adapter then knows which row and container
 * the click came from without looking them up.
 */
package cn.brirorel.sweet.view.fragment;

import android.view.View;
import android.view.ViewGroup;


final class AdapterClickListener implements View.OnClickListener {
    private final OnlineFragment.OnlineAdapter adapter;
    private final OnlineFragment.ViewHolder holder;
    private final ViewGroup group;

    private AdapterClickListener(OnlineFragment.OnlineAdapter adapter, OnlineFragment.ViewHolder holder, ViewGroup group) {
        this.adapter = adapter;
        this.holder = holder;
        this.group = group;
    }

    public static View.OnClickListener create(OnlineFragment.OnlineAdapter adapter, OnlineFragment.ViewHolder holder,
            ViewGroup group) {
        return new AdapterClickListener(adapter, holder, group);
    }

    private static View.OnClickListener newInstance(OnlineFragment.OnlineAdapter adapter,
            OnlineFragment.ViewHolder holder, ViewGroup group) {
        return new AdapterClickListener(adapter, holder, group);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is passed too, so one listener type can serve several views inside the
        // same row and the adapter can tell them apart.
        adapter.handleEvent(holder, group, v);
    }
}
