/*
 * Debounced click handler that ForgetPasswordBinder attaches to the logo view; a click that passes
 * the debounce calls ForgetPasswordActivity.viewVerificationCodes.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ViewCodesClickListener extends DebouncingOnClickListener {
  final ForgetPasswordBinder binder;

  final ForgetPasswordActivity activity;
  ViewCodesClickListener(ForgetPasswordBinder binder, ForgetPasswordActivity activity) {
    super();
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.viewVerificationCodes();
  }
}
