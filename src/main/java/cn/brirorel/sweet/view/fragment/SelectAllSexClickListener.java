/*
 * Debounced click handler for the all-sexes option that calls PopFilter.selectAllSex. The
 * debouncing base class drops rapid repeat clicks before doClick.
 */
package cn.brirorel.sweet.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SelectAllSexClickListener extends DebouncingOnClickListener {
    final PopFilterBinding binding;
    final OnlineFragment.PopFilter filter;

    SelectAllSexClickListener(PopFilterBinding binding, OnlineFragment.PopFilter filter) {
        this.binding = binding;
        this.filter = filter;
    }

    @Override
    public void doClick(View view) {
        filter.selectAllSex();
    }
}
