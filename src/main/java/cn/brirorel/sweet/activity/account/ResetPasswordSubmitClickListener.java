/*
 * Click listener for the reset-password submit button. After the butterknife base class filters
 * out rapid repeat clicks, each accepted click calls the activity's onClick.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ResetPasswordSubmitClickListener extends DebouncingOnClickListener {
    final ResetPasswordBinder binder;
    final ResetPasswordActivity activity;

    ResetPasswordSubmitClickListener(ResetPasswordBinder binder, ResetPasswordActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick();
    }
}
