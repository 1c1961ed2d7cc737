/*
 * Debounced click listener that routes a click to the login activity's onClearPassword, so a burst
 * of rapid taps triggers only one clear.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginClearPasswordClickListener extends DebouncingOnClickListener {
  final LoginBinder holder;
  final LoginActivity activity;

  LoginClearPasswordClickListener(LoginBinder holder, LoginActivity activity) {
    this.holder = holder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClearPassword();
  }
}
