/*
 * Click listener for the reset-password back view. The butterknife base class filters out rapid
 * repeat clicks, and each click it lets through calls the activity's onBackClick.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ResetPasswordBackClickListener extends DebouncingOnClickListener {
    final ResetPasswordBinder binder;
    final ResetPasswordActivity activity;

    ResetPasswordBackClickListener(ResetPasswordBinder binder, ResetPasswordActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onBackClick();
    }
}
