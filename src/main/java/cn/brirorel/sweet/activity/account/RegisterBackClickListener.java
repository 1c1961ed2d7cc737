/*
 * Debounced click listener for the registration back view; each click that passes the debounce
 * calls the activity's onBackClick.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterBackClickListener extends DebouncingOnClickListener {
  final RegisterActivityUnbinder parent;

  final RegisterActivity activity;

  RegisterBackClickListener(RegisterActivityUnbinder parent, RegisterActivity activity) {
    this.parent = parent;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onBackClick();
  }
}
