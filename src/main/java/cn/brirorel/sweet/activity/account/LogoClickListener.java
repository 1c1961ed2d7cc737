/*
 * Debounced click handler that CodeConfirmActivityBinder attaches to the logo. Each accepted click
 * calls viewVerificationCodes on the activity, and repeat taps that arrive before clicks are
 * re-enabled are dropped.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LogoClickListener extends DebouncingOnClickListener {
    final CodeConfirmActivityBinder binder;

    final CodeConfirmActivity activity;

    LogoClickListener(final CodeConfirmActivityBinder binder, final CodeConfirmActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(final View view) {
        this.activity.viewVerificationCodes();
    }
}
