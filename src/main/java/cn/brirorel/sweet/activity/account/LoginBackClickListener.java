/*
 * Debounced click listener that routes a back-button click to the login activity's onBackClick;
 * repeat clicks that arrive before the debounce resets are dropped.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginBackClickListener extends DebouncingOnClickListener {
  final LoginBinder holder;
  final LoginActivity activity;

  LoginBackClickListener(LoginBinder holder, LoginActivity activity) {
    this.holder = holder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onBackClick();
  }
}
