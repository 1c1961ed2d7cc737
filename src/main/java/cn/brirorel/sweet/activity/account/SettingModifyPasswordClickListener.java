/*
 * Click listener for the settings password entry. After the butterknife base class filters out
 * rapid repeat clicks, each accepted click calls the activity's onModifyPwdClick.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingModifyPasswordClickListener extends DebouncingOnClickListener {
    final SettingBinder binder;
    final SettingActivity activity;

    SettingModifyPasswordClickListener(SettingBinder binder, SettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onModifyPwdClick();
    }
}
