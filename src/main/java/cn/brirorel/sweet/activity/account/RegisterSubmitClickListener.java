/*
 * Debounced click listener for the submit button; each click that passes the debounce calls the
 * activity's no-argument onClick.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterSubmitClickListener extends DebouncingOnClickListener {
  final RegisterActivityUnbinder parent;

  final RegisterActivity activity;

  RegisterSubmitClickListener(RegisterActivityUnbinder parent, RegisterActivity activity) {
    this.parent = parent;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick();
  }
}
