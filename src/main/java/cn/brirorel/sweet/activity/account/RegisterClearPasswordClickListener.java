/*
 * Debounced click listener for the clear-password button; each click that passes the debounce
 * calls the activity's onClearPassword.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterClearPasswordClickListener extends DebouncingOnClickListener {
  final RegisterActivityUnbinder parent;

  final RegisterActivity activity;

  RegisterClearPasswordClickListener(RegisterActivityUnbinder parent, RegisterActivity activity) {
    this.parent = parent;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClearPassword();
  }
}
