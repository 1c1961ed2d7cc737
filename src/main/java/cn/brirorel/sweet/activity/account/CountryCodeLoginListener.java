/*
 * Debounced click handler that LoginBinder sets on the login country code view; each accepted
 * click calls LoginActivity.onCountryCodeClick.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CountryCodeLoginListener extends DebouncingOnClickListener {
  final LoginBinder binder;

  final LoginActivity activity;
  CountryCodeLoginListener(LoginBinder binder, LoginActivity activity) {
    super();
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onCountryCodeClick();
  }
}
