/*
 * Debounced click handler for the woman option that calls PopFilter.selectWoman. Quick repeat
 * clicks are dropped by the base class before doClick.
 */
package cn.brirorel.sweet.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SelectWomanClickListener extends DebouncingOnClickListener {
    final PopFilterBinding binding;
    final OnlineFragment.PopFilter filter;

    SelectWomanClickListener(PopFilterBinding binding, OnlineFragment.PopFilter filter) {
        this.binding = binding;
        this.filter = filter;
    }

    @Override
    public void doClick(View view) {
        filter.selectWoman();
    }
}
