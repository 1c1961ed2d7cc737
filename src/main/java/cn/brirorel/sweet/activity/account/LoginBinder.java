/*
 * Binds the login layout to LoginActivity. The constructor looks up each required view by id,
 * writes the typed views into the activity's fields and gives each clickable view a debounced
 * listener that forwards to one activity method: login, forgetPassword, onCountryCodeClick,
 * onClearNumber, onClearPassword or onBackClick. Private fields keep the six clickable views so
 * that unbind can detach their listeners, including the back view that the activity never sees.
 * Call unbind once after construction, because the second call throws.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;

public class LoginBinder<T extends LoginActivity> implements Unbinder {
  /**
   * Set until unbind runs and null afterwards, which marks the binding as cleared.
   */
  protected T target;

  /**
   * These are the same View objects that received listeners, kept only so that unbind can remove
   * those listeners.
   */
  private View submitView;
  private View forgetPasswordView;
  private View countryCodeView;
  private View clearNumberView;
  private View clearPasswordView;
  private View backView;

  public LoginBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mAccountView = finder.findRequiredViewAsType(source, R.id.account, "field 'mAccountView'", EditText.class);
    target.mPasswordView = finder.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
    // The button is looked up once as a View, so a single object both receives the listener and,
    // through castView, fills the typed mBtnSubmit field; castView fails if the view is not a
    // Button.
    View view = finder.findRequiredView(source, R.id.login, "field 'mBtnSubmit' and method 'login'");
    target.mBtnSubmit = finder.castView(view, R.id.login, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new LoginClickListener(this, target));
    view = finder.findRequiredView(source, R.id.forget_password, "field 'mForgetPasswordView' and method 'forgetPassword'");
    target.mForgetPasswordView = finder.castView(view, R.id.forget_password, "field 'mForgetPasswordView'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new ForgetPasswordClickListener(this, target));
    // This uses the same country_code id as the forget-password screen, but here the click goes to
    // CountryCodeLoginListener and LoginActivity.
    view = finder.findRequiredView(source, R.id.country_code, "field 'mCountryCodeView' and method 'onCountryCodeClick'");
    target.mCountryCodeView = finder.castView(view, R.id.country_code, "field 'mCountryCodeView'", TextView.class);
    countryCodeView = view;
    view.setOnClickListener(new CountryCodeLoginListener(this, target));
    // The input containers are kept as plain Views, with no cast.
    target.mNumberInputContainer = finder.findRequiredView(source, R.id.phone_container, "field 'mNumberInputContainer'");
    target.mPasswordInputContainer = finder.findRequiredView(source, R.id.pwd_container, "field 'mPasswordInputContainer'");
    target.mNumberHintView = finder.findRequiredViewAsType(source, R.id.invalid_number_view, "field 'mNumberHintView'", TextView.class);
    target.mPasswordHintView = finder.findRequiredViewAsType(source, R.id.invalid_password_view, "field 'mPasswordHintView'", TextView.class);
    // The clear buttons are plain Views both in the activity and in this binder.
    view = finder.findRequiredView(source, R.id.clear_number, "field 'mClearNumberView' and method 'onClearNumber'");
    target.mClearNumberView = view;
    clearNumberView = view;
    view.setOnClickListener(new ClearNumberLoginListener(this, target));
    view = finder.findRequiredView(source, R.id.clear_password, "field 'mClearPasswordView' and method 'onClearPassword'");
    target.mClearPasswordView = view;
    clearPasswordView = view;
    view.setOnClickListener(new LoginClearPasswordClickListener(this, target));
    // The back view only gets a listener; LoginActivity has no field for it.
    view = finder.findRequiredView(source, R.id.back_view, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new LoginBackClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The check runs before anything is cleared, so a repeated unbind throws here instead of
    // calling setOnClickListener on the view fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's eleven view fields are nulled so that the activity keeps no reference to the
    // unbound layout.
    target.mAccountView = null;
    target.mPasswordView = null;
    target.mBtnSubmit = null;
    target.mForgetPasswordView = null;
    target.mCountryCodeView = null;
    target.mNumberInputContainer = null;
    target.mPasswordInputContainer = null;
    target.mNumberHintView = null;
    target.mPasswordHintView = null;
    target.mClearNumberView = null;
    target.mClearPasswordView = null;

    // Listeners hold both this binder and the activity; removing them stops a late click from
    // calling into an unbound activity.
    submitView.setOnClickListener(null);
    submitView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
    clearNumberView.setOnClickListener(null);
    clearNumberView = null;
    clearPasswordView.setOnClickListener(null);
    clearPasswordView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
