/*
 * Lets the user choose a new password for the phone number and country code handed to start, and
 * sends it to the server. Focus listeners show each field's clear button only while that field has
 * focus and holds text, and updateSubmitButton copies codeValid onto the submit button. onClick
 * first checks the password rule, then that both fields match, and only then disables the button
 * and calls setPasswordAfterReset. onResetResult handles the server's answer and onResetError a
 * failed request, and both turn the button back on after a failure.
 */
package cn.brirorel.sweet.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.core.ToastUtil;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.util.DigestUtils;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.util.StringUtils;

/**
 * Sets a new password after ForgetPasswordActivity has checked the SMS code. The first field takes
 * the new password and the second one repeats it.
 */
public class ResetPasswordActivity extends SweetBaseActivity {

    /**
     * Holds the new password: onClick reads the password from this field.
     */
    EditText mAccountView;
    /**
     * Holds the repeated password, which must equal mAccountView's text.
     */
    EditText mVerifyCodeEditText;
    Button mSubmitBtn;
    /**
     * mCodeContainer and mInvalidCodeHint flag a mismatch between the two fields.
     */
    View mCodeContainer;
    View mInvalidCodeHint;
    /**
     * mNumberInputContainer and mNumberHintView flag a password that fails the rule check.
     */
    View mNumberInputContainer;
    TextView mNumberHintView;
    View mClearCodeView;
    View mClearNumberView;

    /**
     * Set by ResetPasswordTextWatcher while the repeated password is not empty.
     */
    boolean codeValid;

    /**
     * Read from the start extras, sent with the request and passed on to LoginActivity.
     */
    private String phoneNumber;
    private String countryCode;

    /**
     * The extra keys must match the ones onCreate reads.
     */
    public static void start(Context context, String phoneNumber, String countryCode) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra("KEY_PHONE_NUMBER", phoneNumber);
        intent.putExtra("KEY_COUNTRY_CODE", countryCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.background_launcher);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);

        phoneNumber = getIntent().getStringExtra("KEY_PHONE_NUMBER");
        countryCode = getIntent().getStringExtra("KEY_COUNTRY_CODE");

        mAccountView.setOnFocusChangeListener(ResetPasswordFocusListener.create(this));
        mVerifyCodeEditText.setOnFocusChangeListener(ResetPasswordFocusChangeListener.create(this));
        mVerifyCodeEditText.addTextChangedListener(new ResetPasswordTextWatcher(this));
    }

    final void updateSubmitButton() {
        mSubmitBtn.setEnabled(codeValid);
    }

    final void updateClearNumberVisibility(View view, boolean hasFocus) {
        // The button shows only while the field has focus and holds text, so leaving the field
        // hides it even if text remains.
        if (hasFocus && !mAccountView.getText().toString().isEmpty()) {
            mClearNumberView.setVisibility(View.VISIBLE);
        } else {
            mClearNumberView.setVisibility(View.INVISIBLE);
        }
    }

    final void updateClearPasswordVisibility(View view, boolean hasFocus) {
        if (hasFocus && !mVerifyCodeEditText.getText().toString().isEmpty()) {
            mClearCodeView.setVisibility(View.VISIBLE);
        } else {
            mClearCodeView.setVisibility(View.INVISIBLE);
        }
    }

    void onClearCode() {
        // Clearing the Editable fires the field's text watcher, just as deleting by hand would.
        mVerifyCodeEditText.getText().clear();
    }

    void onClearNumber() {
        mAccountView.getText().clear();
    }

    void onBackClick() {
        onBackPressed();
    }

    /**
     * The password must follow the password rules and both fields must match; only its digest is
     * sent.
     */
    void onClick() {
        String password = mAccountView.getText().toString();
        if (!StringUtils.hasMatch(password)) {
            mNumberInputContainer.setActivated(true);
            mNumberHintView.setVisibility(View.VISIBLE);
            return;
        }
        // Reset here so that a password which now passes the rule is no longer flagged.
        mNumberInputContainer.setActivated(false);
        mNumberHintView.setVisibility(View.GONE);
        if (!password.equals(mVerifyCodeEditText.getText().toString())) {
            mCodeContainer.setActivated(true);
            mInvalidCodeHint.setVisibility(View.VISIBLE);
            return;
        }
        // Disabled so a second tap cannot send twice; only the failure paths turn it back on.
        mSubmitBtn.setEnabled(false);
        Intent login = new Intent(this, LoginActivity.class);
        login.putExtra("KEY_PHONE_NUMBER", phoneNumber);
        login.putExtra("KEY_COUNTRY_CODE", countryCode);
        // If a LoginActivity is already in the back stack, the screens above it are closed instead
        // of a second copy being stacked on top.
        login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppComponent.getInstance().apiService()
                .setPasswordAfterReset(phoneNumber, DigestUtils.digest(password), countryCode)
                .compose(bindUntilDestroy())
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(ResetPasswordCallback.create(this, login),
                        ResetPasswordErrorCallback.create(this));
    }

    /**
     * Success opens the login screen with the number filled in; a failure lets the user try again.
     */
    void onResetResult(Intent login, Response response) {
        if (response.isSuccess()) {
            ToastUtil.showShort(R.string.msg_reset_password_ok);
            // The login intent already carries the phone number and country code.
            startActivity(login);
            finish();
        } else {
            mSubmitBtn.setEnabled(true);
            ToastUtil.showShort(R.string.msg_error_code);
        }
    }

    void onResetError(Throwable throwable) {
        mSubmitBtn.setEnabled(true);
        showNetworkError();
    }
}
