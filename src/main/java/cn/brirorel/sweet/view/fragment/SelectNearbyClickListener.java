/*
 * Debounced click handler for the nearby-location option that calls PopFilter.selectNearby. The
 * base class keeps rapid repeat clicks from reaching doClick.
 */
package cn.brirorel.sweet.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SelectNearbyClickListener extends DebouncingOnClickListener {
    final PopFilterBinding binding;
    final OnlineFragment.PopFilter filter;

    SelectNearbyClickListener(PopFilterBinding binding, OnlineFragment.PopFilter filter) {
        this.binding = binding;
        this.filter = filter;
    }

    @Override
    public void doClick(View view) {
        filter.selectNearby();
    }
}
