/*
 * Click listener for the settings blacklist entry. After the butterknife base class filters out
 * rapid repeat clicks, each accepted click calls the activity's onBlackListClick.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingBlackListClickListener extends DebouncingOnClickListener {
    final SettingBinder binder;
    final SettingActivity activity;

    SettingBlackListClickListener(SettingBinder binder, SettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onBlackListClick();
    }
}
