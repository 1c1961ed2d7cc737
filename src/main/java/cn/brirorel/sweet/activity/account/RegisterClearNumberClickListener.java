/*
 * Debounced click listener for the clear-number button; each click that passes the debounce calls
 * the activity's onClearNumber.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterClearNumberClickListener extends DebouncingOnClickListener {
  final RegisterActivityUnbinder parent;

  final RegisterActivity activity;

  RegisterClearNumberClickListener(RegisterActivityUnbinder parent, RegisterActivity activity) {
    this.parent = parent;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClearNumber();
  }
}
