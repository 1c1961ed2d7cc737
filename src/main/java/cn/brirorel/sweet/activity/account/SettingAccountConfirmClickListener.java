/*
 * Click listener for the account-setting confirm action. After the butterknife base class filters
 * out rapid repeat clicks, each accepted click calls the activity's onConfirmClick.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingAccountConfirmClickListener extends DebouncingOnClickListener {
    final SettingAccountBinder binder;
    final SettingAccountActivity activity;

    SettingAccountConfirmClickListener(SettingAccountBinder binder, SettingAccountActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onConfirmClick();
    }
}
