/*
 * Debounced click handler that LoginBinder sets on the login button; a click that passes the
 * debounce calls LoginActivity.login.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginClickListener extends DebouncingOnClickListener {
  final LoginBinder binder;

  final LoginActivity activity;
  LoginClickListener(LoginBinder binder, LoginActivity activity) {
    super();
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.login();
  }
}
