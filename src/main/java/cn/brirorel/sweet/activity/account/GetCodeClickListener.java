/*
 * Debounced click handler that ForgetPasswordBinder attaches to the submit button; each click that
 * passes the debounce calls ForgetPasswordActivity.doGetCode.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GetCodeClickListener extends DebouncingOnClickListener {
  final ForgetPasswordBinder binder;

  final ForgetPasswordActivity activity;
  GetCodeClickListener(ForgetPasswordBinder binder, ForgetPasswordActivity activity) {
    super();
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.doGetCode();
  }
}
