/*
 * Debounced click handler that LoginBinder sets on the forget-password text; a click that passes
 * the debounce calls LoginActivity.forgetPassword.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ForgetPasswordClickListener extends DebouncingOnClickListener {
  final LoginBinder binder;

  final LoginActivity activity;
  ForgetPasswordClickListener(LoginBinder binder, LoginActivity activity) {
    super();
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.forgetPassword();
  }
}
