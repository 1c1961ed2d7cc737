/*
 * Wires the registration screen. The constructor stores the phone and password inputs, their
 * containers, hint views and clear buttons in the activity's fields, and attaches debounced click
 * listeners that call the activity's handlers. Views that carry a listener are also kept in this
 * object's own fields, because unbind must detach those listeners even for the back view, which
 * has no activity field. unbind then clears the activity fields, detaches each listener and drops
 * the target.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;

public class RegisterActivityUnbinder<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's listener; set in the constructor and nulled in
   * unbind, like the four view fields below it.
   */
  private View submitView;

  private View countryCodeView;

  private View clearNumberView;

  private View clearPasswordView;

  private View backView;

  public RegisterActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mPhoneNumber = finder.findRequiredViewAsType(source, R.id.number, "field 'mPhoneNumber'", EditText.class);
    target.mPassword = finder.findRequiredViewAsType(source, R.id.pwd, "field 'mPassword'", EditText.class);
    // A view that needs both a field and a listener is looked up once and then type-checked with
    // castView, so the stored field and the listener's view are the same object.
    View view = finder.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onClick'");
    target.mSubmit = finder.castView(view, R.id.submit, "field 'mSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new RegisterSubmitClickListener(this, target));
    view = finder.findRequiredView(source, R.id.country_code, "field 'mCountryCodeView' and method 'onCountryCodeClick'");
    target.mCountryCodeView = finder.castView(view, R.id.country_code, "field 'mCountryCodeView'", TextView.class);
    countryCodeView = view;
    view.setOnClickListener(new RegisterCountryCodeClickListener(this, target));
    target.mNumberInputContainer = finder.findRequiredView(source, R.id.phone_container, "field 'mNumberInputContainer'");
    target.mPasswordInputContainer = finder.findRequiredView(source, R.id.pwd_container, "field 'mPasswordInputContainer'");
    target.mNumberHintView = finder.findRequiredView(source, R.id.invalid_number_view, "field 'mNumberHintView'");
    target.mPasswordHintView = finder.findRequiredView(source, R.id.invalid_password_view, "field 'mPasswordHintView'");
    view = finder.findRequiredView(source, R.id.clear_number, "field 'mClearNumberView' and method 'onClearNumber'");
    target.mClearNumberView = view;
    clearNumberView = view;
    view.setOnClickListener(new RegisterClearNumberClickListener(this, target));
    view = finder.findRequiredView(source, R.id.clear_password, "field 'mClearPasswordView' and method 'onClearPassword'");
    target.mClearPasswordView = view;
    clearPasswordView = view;
    view.setOnClickListener(new RegisterClearPasswordClickListener(this, target));
    // The back view gets a listener but no activity field, so backView is the only reference
    // unbind uses to detach it.
    view = finder.findRequiredView(source, R.id.back_view, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new RegisterBackClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhoneNumber = null;
    target.mPassword = null;
    target.mSubmit = null;
    target.mCountryCodeView = null;
    target.mNumberInputContainer = null;
    target.mPasswordInputContainer = null;
    target.mNumberHintView = null;
    target.mPasswordHintView = null;
    target.mClearNumberView = null;
    target.mClearPasswordView = null;

    // Listeners are removed before the references are dropped; otherwise the views would keep
    // listeners that still point at the activity and this unbinder.
    submitView.setOnClickListener(null);
    submitView = null;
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
