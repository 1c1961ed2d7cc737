/*
 * Debounced click handler for the all-locations option that calls PopFilter.selectAllLoc. The base
 * class filters out rapid repeat clicks before doClick runs.
 */
package cn.brirorel.sweet.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SelectAllLocClickListener extends DebouncingOnClickListener {
    final PopFilterBinding binding;
    final OnlineFragment.PopFilter filter;

    SelectAllLocClickListener(PopFilterBinding binding, OnlineFragment.PopFilter filter) {
        this.binding = binding;
        this.filter = filter;
    }

    @Override
    public void doClick(View view) {
        filter.selectAllLoc();
    }
}
