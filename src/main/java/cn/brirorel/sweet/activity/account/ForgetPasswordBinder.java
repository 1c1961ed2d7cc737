/*
 * Binds the forget-password layout to ForgetPasswordActivity. The constructor looks up each
 * required view by id, writes the typed views into the activity's fields and gives every clickable
 * view a debounced listener that forwards to one activity method. The clickable views are also
 * kept in private fields so that unbind can detach their listeners. Call unbind exactly once after
 * construction, because a second call throws.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;

public class ForgetPasswordBinder<T extends ForgetPasswordActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; the null value is what marks the
   * binding as cleared.
   */
  protected T target;

  /**
   * These are the same View objects that received listeners, held only for unbind; the logo and
   * back views have no activity field, so this is the only reference to them.
   */
  private View submitView;
  private View countryCodeView;
  private View clearCodeView;
  private View clearNumberView;
  private View logoView;
  private View backView;

  public ForgetPasswordBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout, and the quoted description
    // names the field or method in that error.
    target.mAccountView = finder.findRequiredViewAsType(source, R.id.phone_number, "field 'mAccountView'", EditText.class);
    target.mVerifyCodeEditText = finder.findRequiredViewAsType(source, R.id.verify_code, "field 'mVerifyCodeEditText'", EditText.class);
    // The submit button is fetched once as a View, so the same object both fills the typed
    // mSubmitBtn field through castView and receives the listener.
    View view = finder.findRequiredView(source, R.id.submit, "field 'mSubmitBtn' and method 'doGetCode'");
    target.mSubmitBtn = finder.castView(view, R.id.submit, "field 'mSubmitBtn'", Button.class);
    submitView = view;
    view.setOnClickListener(new GetCodeClickListener(this, target));
    target.mCodeContainer = finder.findRequiredView(source, R.id.code_container, "field 'mCodeContainer'");
    target.mInvalidCodeHint = finder.findRequiredView(source, R.id.invalid_code_view, "field 'mInvalidCodeHint'");
    view = finder.findRequiredView(source, R.id.country_code, "field 'mCountryCodeView' and method 'onCountryCodeClick'");
    target.mCountryCodeView = finder.castView(view, R.id.country_code, "field 'mCountryCodeView'", TextView.class);
    countryCodeView = view;
    view.setOnClickListener(new CountryCodeClickListener(this, target));
    target.mNumberInputContainer = finder.findRequiredView(source, R.id.phone_container, "field 'mNumberInputContainer'");
    target.mNumberHintView = finder.findRequiredViewAsType(source, R.id.invalid_number_view, "field 'mNumberHintView'", TextView.class);
    // The clear buttons are stored untyped, as plain Views, both in the activity and in this
    // binder.
    view = finder.findRequiredView(source, R.id.clear_code, "field 'mClearCodeView' and method 'onClearCode'");
    target.mClearCodeView = view;
    clearCodeView = view;
    view.setOnClickListener(new ClearCodeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.clear_number, "field 'mClearNumberView' and method 'onClearNumber'");
    target.mClearNumberView = view;
    clearNumberView = view;
    view.setOnClickListener(new ClearNumberClickListener(this, target));
    // The logo has no activity field; tapping it only calls viewVerificationCodes.
    view = finder.findRequiredView(source, R.id.logo, "method 'viewVerificationCodes'");
    logoView = view;
    view.setOnClickListener(new ViewCodesClickListener(this, target));
    view = finder.findRequiredView(source, R.id.back_view, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new BackClickListener2(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This check runs before anything is cleared; otherwise a repeated unbind would reach the
    // already-null view fields below and fail on setOnClickListener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the activity's references to its views so that nothing bound here stays reachable
    // through the activity after unbind.
    target.mAccountView = null;
    target.mVerifyCodeEditText = null;
    target.mSubmitBtn = null;
    target.mCodeContainer = null;
    target.mInvalidCodeHint = null;
    target.mCountryCodeView = null;
    target.mNumberInputContainer = null;
    target.mNumberHintView = null;
    target.mClearCodeView = null;
    target.mClearNumberView = null;

    // Every listener holds both this binder and the activity, so removing them stops a late click
    // from calling into an unbound activity.
    submitView.setOnClickListener(null);
    submitView = null;
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
    clearCodeView.setOnClickListener(null);
    clearCodeView = null;
    clearNumberView.setOnClickListener(null);
    clearNumberView = null;
    logoView.setOnClickListener(null);
    logoView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
