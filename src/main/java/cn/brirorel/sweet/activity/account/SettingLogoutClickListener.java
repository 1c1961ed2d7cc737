/*
 * Click listener for the settings logout button. After the butterknife base class filters out
 * rapid repeat clicks, each accepted click calls the activity's onLogoutButtonClick.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingLogoutClickListener extends DebouncingOnClickListener {
    final SettingBinder binder;
    final SettingActivity activity;

    SettingLogoutClickListener(SettingBinder binder, SettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onLogoutButtonClick();
    }
}
