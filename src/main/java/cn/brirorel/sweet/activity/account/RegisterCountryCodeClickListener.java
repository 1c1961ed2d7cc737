/*
 * Debounced click listener for the country code view; each click that passes the debounce calls
 * the activity's onCountryCodeClick.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterCountryCodeClickListener extends DebouncingOnClickListener {
  final RegisterActivityUnbinder parent;

  final RegisterActivity activity;

  RegisterCountryCodeClickListener(RegisterActivityUnbinder parent, RegisterActivity activity) {
    this.parent = parent;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onCountryCodeClick();
  }
}
