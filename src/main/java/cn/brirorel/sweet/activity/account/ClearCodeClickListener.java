/*
 * Debounced click handler that ForgetPasswordBinder attaches to the clear-code view; a click that
 * passes the debounce calls ForgetPasswordActivity.onClearCode.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClearCodeClickListener extends DebouncingOnClickListener {
  final ForgetPasswordBinder binder;

  final ForgetPasswordActivity activity;
  ClearCodeClickListener(ForgetPasswordBinder binder, ForgetPasswordActivity activity) {
    super();
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClearCode();
  }
}
