/*
 * Butterknife binder for the code confirmation screen: it fills the activity's phone number, code
 * entry, submit button, container, invalid-code hint and country code fields, and attaches
 * debounced click handlers to submit, logo and back. Each view that carries a handler is also kept
 * in a private field, so unbind can detach its listener after the activity fields are nulled.
 * Unbind may run only once, and a second call throws.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;

public class CodeConfirmActivityBinder<T extends CodeConfirmActivity> implements Unbinder {
  protected T target;

  private View submitView;
  private View logoView;
  private View backView;

  public CodeConfirmActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mPhoneNumberView = finder.findRequiredViewAsType(source, R.id.phone_number, "field 'mPhoneNumberView'", TextView.class);
    target.mCodeView = finder.findRequiredViewAsType(source, R.id.code, "field 'mCodeView'", EditText.class);
    View view;
    // The submit view is both a field and a click target, so it is found once, cast to Button for
    // the field, and then reused for the listener.
    view = finder.findRequiredView(source, R.id.next, "field 'mSubmitButton' and method 'onClick'");
    target.mSubmitButton = finder.castView(view, R.id.next, "field 'mSubmitButton'", Button.class);
    submitView = view;
    view.setOnClickListener(new SubmitClickListener(this, target));
    target.mCodeContainer = finder.findRequiredView(source, R.id.code_container, "field 'mCodeContainer'");
    target.mInvalidCodeHint = finder.findRequiredView(source, R.id.invalid_code_view, "field 'mInvalidCodeHint'");
    target.mCountryCodeView = finder.findRequiredViewAsType(source, R.id.country_code, "field 'mCountryCodeView'", TextView.class);
    // Logo and back are click targets only, so no activity field receives them.
    view = finder.findRequiredView(source, R.id.logo, "method 'viewVerificationCodes'");
    logoView = view;
    view.setOnClickListener(new LogoClickListener(this, target));
    view = finder.findRequiredView(source, R.id.back_view, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new BackClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhoneNumberView = null;
    target.mCodeView = null;
    target.mSubmitButton = null;
    target.mCodeContainer = null;
    target.mInvalidCodeHint = null;
    target.mCountryCodeView = null;

    submitView.setOnClickListener(null);
    submitView = null;
    logoView.setOnClickListener(null);
    logoView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
