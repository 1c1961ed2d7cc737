/*
 * Debounced click handler that ForgetPasswordBinder attaches to the clear-number view; each click
 * that passes the debounce calls ForgetPasswordActivity.onClearNumber until unbind.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClearNumberClickListener extends DebouncingOnClickListener {
  final ForgetPasswordBinder binder;

  final ForgetPasswordActivity activity;
  ClearNumberClickListener(ForgetPasswordBinder binder, ForgetPasswordActivity activity) {
    super();
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClearNumber();
  }
}
