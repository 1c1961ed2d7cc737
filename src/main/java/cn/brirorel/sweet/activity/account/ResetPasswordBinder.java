/*
 * Wires the reset-password activity to its layout. The constructor looks up each required view
 * from the source through the Finder, stores it in the activity's fields, and attaches listeners
 * that forward clicks to activity methods. The binder keeps its own references to the four
 * clickable views so that unbind can detach their listeners, and then clears both those references
 * and the activity fields. Each binder supports only one unbind.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;

public class ResetPasswordBinder<T extends ResetPasswordActivity> implements Unbinder {
    protected T target;

    /**
     * These are the views that carry listeners, kept so that unbind can reach them. backView has
     * no matching activity field, so this is its only reference.
     */
    private View submitView;

    private View clearCodeView;

    private View clearNumberView;

    private View backView;

    public ResetPasswordBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mAccountView = finder.findRequiredViewAsType(source, R.id.phone_number, "field 'mAccountView'", EditText.class);
        target.mVerifyCodeEditText = finder.findRequiredViewAsType(source, R.id.verify_code, "field 'mVerifyCodeEditText'", EditText.class);
        // The submit view is found once as a plain View. That same object is then cast to Button
        // for mSubmitBtn and given the click listener.
        view = finder.findRequiredView(source, R.id.submit, "field 'mSubmitBtn' and method 'onClick'");
        target.mSubmitBtn = finder.castView(view, R.id.submit, "field 'mSubmitBtn'", Button.class);
        submitView = view;
        view.setOnClickListener(new ResetPasswordSubmitClickListener(this, target));
        target.mCodeContainer = finder.findRequiredView(source, R.id.code_container, "field 'mCodeContainer'");
        target.mInvalidCodeHint = finder.findRequiredView(source, R.id.invalid_code_view, "field 'mInvalidCodeHint'");
        target.mNumberInputContainer = finder.findRequiredView(source, R.id.phone_container, "field 'mNumberInputContainer'");
        target.mNumberHintView = finder.findRequiredViewAsType(source, R.id.invalid_number_view, "field 'mNumberHintView'", TextView.class);
        view = finder.findRequiredView(source, R.id.clear_code, "field 'mClearCodeView' and method 'onClearCode'");
        target.mClearCodeView = view;
        clearCodeView = view;
        view.setOnClickListener(new ResetPasswordClearCodeClickListener(this, target));
        view = finder.findRequiredView(source, R.id.clear_number, "field 'mClearNumberView' and method 'onClearNumber'");
        target.mClearNumberView = view;
        clearNumberView = view;
        view.setOnClickListener(new ResetPasswordClearNumberClickListener(this, target));
        // The back view is bound only for its click, so no activity field receives it.
        view = finder.findRequiredView(source, R.id.back_view, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new ResetPasswordBackClickListener(this, target));
    }

    @Override
    public void unbind() {
        T target = this.target;
        // After a first unbind, target is null, so a second call throws instead of touching views
        // that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAccountView = null;
        target.mVerifyCodeEditText = null;
        target.mSubmitBtn = null;
        target.mCodeContainer = null;
        target.mInvalidCodeHint = null;
        target.mNumberInputContainer = null;
        target.mNumberHintView = null;
        target.mClearCodeView = null;
        target.mClearNumberView = null;

        // Detaching each listener drops the view's link to this binder and to the activity. After
        // unbind, clicks no longer reach the activity.
        submitView.setOnClickListener(null);
        submitView = null;
        clearCodeView.setOnClickListener(null);
        clearCodeView = null;
        clearNumberView.setOnClickListener(null);
        clearNumberView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
