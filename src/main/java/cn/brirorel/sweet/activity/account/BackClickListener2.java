/*
 * Debounced click handler that ForgetPasswordBinder attaches to the back view; a click that passes
 * the debounce calls ForgetPasswordActivity.onBackClick, and unbind later removes the handler.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener2 extends DebouncingOnClickListener {
  final ForgetPasswordBinder binder;

  final ForgetPasswordActivity activity;
  BackClickListener2(ForgetPasswordBinder binder, ForgetPasswordActivity activity) {
    super();
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onBackClick();
  }
}
