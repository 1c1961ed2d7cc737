/*
 * Debounced click handler that ForgetPasswordBinder attaches to the country code view; a click
 * that passes the debounce calls ForgetPasswordActivity.onCountryCodeClick.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CountryCodeClickListener extends DebouncingOnClickListener {
  final ForgetPasswordBinder binder;

  final ForgetPasswordActivity activity;
  CountryCodeClickListener(ForgetPasswordBinder binder, ForgetPasswordActivity activity) {
    super();
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onCountryCodeClick();
  }
}
