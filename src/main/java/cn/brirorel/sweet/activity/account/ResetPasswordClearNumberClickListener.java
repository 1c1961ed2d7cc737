/*
 * Click listener for the reset-password clear-number view. After the butterknife base class
 * filters out rapid repeat clicks, each accepted click calls the activity's onClearNumber.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ResetPasswordClearNumberClickListener extends DebouncingOnClickListener {
    final ResetPasswordBinder binder;
    final ResetPasswordActivity activity;

    ResetPasswordClearNumberClickListener(ResetPasswordBinder binder, ResetPasswordActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClearNumber();
    }
}
