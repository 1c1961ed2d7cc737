/*
 * Debounced click handler for the man option that calls PopFilter.selectMan. Repeat clicks in
 * quick succession are filtered by the base class.
 */
package cn.brirorel.sweet.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SelectManClickListener extends DebouncingOnClickListener {
    final PopFilterBinding binding;
    final OnlineFragment.PopFilter filter;

    SelectManClickListener(PopFilterBinding binding, OnlineFragment.PopFilter filter) {
        this.binding = binding;
        this.filter = filter;
    }

    @Override
    public void doClick(View view) {
        filter.selectMan();
    }
}
