/*
 * Debounced click handler that CodeConfirmActivityBinder attaches to the submit button. Each
 * accepted click calls the activity's onClick with the clicked view, and repeat taps that arrive
 * before clicks are re-enabled are dropped.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SubmitClickListener extends DebouncingOnClickListener {
    final CodeConfirmActivityBinder binder;

    final CodeConfirmActivity activity;

    SubmitClickListener(final CodeConfirmActivityBinder binder, final CodeConfirmActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(final View view) {
        this.activity.onClick(view);
    }
}
