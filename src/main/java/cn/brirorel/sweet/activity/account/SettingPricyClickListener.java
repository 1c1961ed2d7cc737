/*
 * Click listener for the settings pricy_view entry. After the butterknife base class filters out
 * rapid repeat clicks, each accepted click calls the activity's onPricyCLick.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingPricyClickListener extends DebouncingOnClickListener {
    final SettingBinder binder;
    final SettingActivity activity;

    SettingPricyClickListener(SettingBinder binder, SettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onPricyCLick();
    }
}
