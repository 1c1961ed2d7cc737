/*
 * Debounced click handler that LoginBinder sets on the login clear-number view; a click that
 * passes the debounce calls LoginActivity.onClearNumber.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClearNumberLoginListener extends DebouncingOnClickListener {
  final LoginBinder binder;

  final LoginActivity activity;
  ClearNumberLoginListener(LoginBinder binder, LoginActivity activity) {
    super();
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClearNumber();
  }
}
