/*
 * One screen for three phone flows, chosen by KEY_MODE. doGetCode checks the number and asks for
 * an SMS code; onCodeSent then starts a 60-second countdown and allows checking, and autoVerify
 * checks a four-character code. The forget mode checks through the reset API and moves to
 * ResetPasswordActivity. The bind and change modes check through the bind API, store the number in
 * the profile and finish on BindPhoneCompleteActivity, and the change mode first sends
 * updateAccountBind. Error codes from the server choose which hint appears under the number or
 * code field.
 */
package cn.brirorel.sweet.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.common.AccountType;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.CountryItem;
import cn.brirorel.sweet.model.Profile;
import cn.brirorel.sweet.util.PhoneUtil;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.util.StringUtils;
import cn.brirorel.sweet.util.StringUtils2;

/**
 * Phone number plus SMS code. In the forget-password mode a checked code leads to
 * ResetPasswordActivity; in the bind and change modes it binds the number to the signed-in account.
 */
public class ForgetPasswordActivity extends SweetBaseActivity {

    /**
     * Default mode, also used by startWithTransition, which sets no KEY_MODE.
     */
    public static final int MODE_FORGET_PASSWORD = 0;
    public static final int MODE_BIND_PHONE = 1;
    /**
     * Like MODE_BIND_PHONE, with an extra updateAccountBind request after the code is accepted.
     */
    public static final int MODE_CHANGE_PHONE = 2;

    private static final int REQUEST_COUNTRY_CODE = 101;

    EditText mAccountView;
    EditText mVerifyCodeEditText;
    Button mSubmitBtn;
    View mCodeContainer;
    View mInvalidCodeHint;
    TextView mCountryCodeView;
    View mNumberInputContainer;
    TextView mNumberHintView;
    View mClearCodeView;
    View mClearNumberView;

    /**
     * verified is true while a sent code can still be checked; the countdown clears it. verifying
     * stops a second check from starting while one is running.
     */
    boolean verifying;
    boolean verified;

    /**
     * Runs 60 seconds with a tick every second; it is created with the field, and onDestroy
     * cancels it.
     */
    private CountDownTimer countDownTimer = new ResendCountDownTimer(this, 60000, 1000);
    private int mode;
    /**
     * Used when the intent has no country code or an empty one.
     */
    private String countryCode = "86";
    /**
     * Captured in doGetCode; later checks and bindings use this value even if the field is edited
     * after sending.
     */
    private String phoneNumber;

    /**
     * Puts no KEY_MODE, so the screen opens in forget-password mode; the logo view is shared under
     * the transition name "logo".
     */
    public static void startWithTransition(Activity activity, View logo, String phoneNumber,
                                           String countryCode) {
        Intent intent = new Intent(activity, ForgetPasswordActivity.class);
        intent.putExtra("KEY_PHONE_NUMBER", phoneNumber);
        intent.putExtra("KEY_COUNTRY_CODE", countryCode);
        Bundle options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity, logo, "logo").toBundle();
        activity.startActivity(intent, options);
    }

    /**
     * Sets only the mode, so the number field starts empty and the country code is 86.
     */
    public static void start(Context context, int mode) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        intent.putExtra("KEY_MODE", mode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.background_launcher);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);

        mode = getIntent().getIntExtra("KEY_MODE", MODE_FORGET_PASSWORD);
        String code = getIntent().getStringExtra("KEY_COUNTRY_CODE");
        if (!StringUtils2.isEmpty(code)) {
            countryCode = code;
        }
        mCountryCodeView.setText(StringUtils.addPrefix(countryCode));
        String number = getIntent().getStringExtra("KEY_PHONE_NUMBER");
        if (!StringUtils2.isEmpty(number)) {
            mAccountView.setText(number);
            // Puts the cursor after the prefilled number.
            mAccountView.setSelection(mAccountView.length());
        }

        mAccountView.setOnFocusChangeListener(ForgetPasswordPhoneFocusListener.create(this));
        mVerifyCodeEditText.setOnFocusChangeListener(ForgetPasswordFocusListener.create(this));
        mVerifyCodeEditText.addTextChangedListener(new PhoneInputWatcher(this));
    }

    /**
     * The submit button asks for a code; checking starts from the code watcher.
     */
    void doGetCode() {
        phoneNumber = mAccountView.getText().toString();
        // The number is checked against the country code in force at the time of the tap.
        if (!PhoneUtil.isValidNumber(phoneNumber, countryCode)) {
            showNumberHint(R.string.msg_error_phone);
            return;
        }
        hideNumberHint();
        // Stays disabled until the server answers; each failure path enables it again.
        mSubmitBtn.setEnabled(false);
        if (mode == MODE_FORGET_PASSWORD) {
            AppComponent.getInstance().apiService()
                    .requestPasswordReset(phoneNumber, countryCode)
                    .compose(bindUntilDestroy())
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.mainThread())
                    .subscribe(ForgetPasswordSendSuccessConsumer.create(this),
                            ForgetPasswordSendErrorConsumer.create(this));
        } else {
            AppComponent.getInstance().downloadHelper()
                    .applyAccountBind(phoneNumber, AccountType.PHONE_NUMBER, countryCode)
                    .compose(bindUntilDestroy())
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.mainThread())
                    .subscribe(ForgetPasswordResetSuccessConsumer.create(this),
                            ForgetPasswordSubmitErrorConsumer.create(this));
        }
    }

    void onRegisterResponse(Response response) {
        onCodeSent(response);
    }

    void onBindResponse(Response response) {
        onCodeSent(response);
    }

    /**
     * Success and 1001011 (a code is already on its way) both start the countdown. 1001002 means
     * no account has this number, 1001001 that another account holds it.
     */
    private void onCodeSent(Response response) {
        // Code 1001011 is treated like success, so the countdown also starts when a code was
        // already sent.
        if (response.isSuccess() || response.getCode() == 1001011) {
            verified = true;
            countDownTimer.start();
            // A four-character code typed before the answer came back is checked at once.
            autoVerify(StringUtils.isFourChars(mVerifyCodeEditText.getText().toString()));
        } else {
            // Allows another attempt; the hint text depends on the error code.
            mSubmitBtn.setEnabled(true);
            if (response.getCode() == 1001002) {
                showNumberHint(R.string.msg_error_no_register);
            } else if (response.getCode() == 1001001) {
                showNumberHint(R.string.gai_shou_ji_hao_ma_yzcqzjdl);
            } else {
                // Any other failure code is shown as an invalid number.
                showNumberHint(R.string.msg_error_phone);
            }
        }
    }

    /**
     * Network failure while sending the reset code; the number hint is left as it was.
     */
    void onRegisterError(Throwable throwable) {
        mSubmitBtn.setEnabled(true);
        showNetworkError();
    }

    void onBindError(Throwable throwable) {
        mSubmitBtn.setEnabled(true);
        showNetworkError();
    }

    /**
     * Checks the code once it has four characters, a code was sent and no check is running.
     */
    void autoVerify(boolean ready) {
        // For example, a four-character code with verified false waits until onCodeSent sets it.
        if (ready && verified && !verifying) {
            verifyCode();
        }
    }

    private void verifyCode() {
        // Set before the request, so a further call to autoVerify during the check does nothing.
        verifying = true;
        mSubmitBtn.setText(R.string.in_verify);
        String code = mVerifyCodeEditText.getText().toString();
        if (mode == MODE_FORGET_PASSWORD) {
            AppComponent.getInstance().apiService()
                    .verifyPasswordReset(phoneNumber, countryCode, code)
                    .compose(bindUntilDestroy())
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.mainThread())
                    .subscribe(ForgetPasswordVerifySuccessConsumer.create(this),
                            ForgetPasswordVerifyErrorConsumer.create(this));
        } else {
            AppComponent.getInstance().downloadHelper()
                    .verifyAccountBind(phoneNumber, code, AccountType.PHONE_NUMBER, countryCode)
                    .map(ForgetPasswordMapFunction.create(phoneNumber))
                    .compose(bindUntilDestroy())
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.mainThread())
                    .subscribe(ForgetPasswordResultConsumer.create(this, phoneNumber),
                            ForgetPasswordResetErrorConsumer.create(this));
        }
    }

    void onVerifyResponse(Response response) {
        // Cleared before the result is handled, so a failed check allows another one.
        verifying = false;
        if (response.isSuccess()) {
            // Stops the countdown before this screen is left.
            countDownTimer.cancel();
            ResetPasswordActivity.start(this, phoneNumber, countryCode);
            finish();
        } else {
            onCheckFailed(response);
        }
    }

    void onVerifyError(Throwable throwable) {
        verifying = false;
        restoreSubmitText();
        showNetworkError();
    }

    /**
     * Runs on the io thread: a bound number is written to the stored profile before the screen
     * sees the answer.
     */
    static Object mapResponse(String phoneNumber, Response response) {
        // Only a successful binding changes the stored profile; failures pass through untouched.
        if (response.isSuccess()) {
            Profile profile = UserManager.getInstance().getUserInfo();
            profile.setPhoneNumber(phoneNumber);
            UserManager.getRunningComponent().getSettings().profileDao().update(profile);
        }
        return response;
    }

    /**
     * A checked code has bound the number. The change mode then moves the binding to it as well.
     */
    void saveBoundPhone(String phoneNumber, Response response) {
        // Clears the running-check flag first, as onVerifyResponse does, whatever the outcome.
        verifying = false;
        if (response.isSuccess()) {
            countDownTimer.cancel();
            Profile profile = UserManager.getInstance().getUserInfo();
            profile.setPhoneNumber(phoneNumber);
            UserManager.getInstance().setUserInfo(profile);
            // The change mode sends one more request and finishes from onChangeBindResponse; the
            // bind mode finishes here.
            if (mode == MODE_CHANGE_PHONE) {
                AppComponent.getInstance().downloadHelper()
                        .updateAccountBind(phoneNumber, AccountType.PHONE_NUMBER, countryCode)
                        .compose(bindUntilDestroy())
                        .subscribeOn(RxSchedulers.io())
                        .observeOn(RxSchedulers.mainThread())
                        .subscribe(ForgetPasswordCodeSuccessConsumer.create(this),
                                ForgetPasswordCodeErrorConsumer.create(this));
            } else {
                BindPhoneCompleteActivity.start(this);
                finish();
            }
        } else {
            onCheckFailed(response);
        }
    }

    void onResetError(Throwable throwable) {
        // Same recovery as onVerifyError, for the bind path.
        verifying = false;
        restoreSubmitText();
        showNetworkError();
    }

    /**
     * The binding is already made by the checked code, so only the completion screen is left.
     */
    void onChangeBindResponse(Response response) {
        // Reached whatever the response says.
        BindPhoneCompleteActivity.start(this);
        finish();
    }

    void onChangeBindError(Throwable throwable) {
        // The screen stays open; verifying is already false, and the button's text and state are
        // left as they were.
        showNetworkError();
    }

    /**
     * 1001003 marks the code as wrong; the code stays so it can be edited.
     */
    private void onCheckFailed(Response response) {
        restoreSubmitText();
        // Only 1001003 marks the code field; any other code gets the generic network error.
        if (response.getCode() == 1001003) {
            mCodeContainer.setActivated(true);
            mInvalidCodeHint.setVisibility(View.VISIBLE);
        } else {
            showNetworkError();
        }
    }

    private void restoreSubmitText() {
        // While the button is disabled, its text is left as it is.
        if (mSubmitBtn.isEnabled()) {
            mSubmitBtn.setText(R.string.msg_resend_no_timer);
        }
    }

    private void showNumberHint(int msgRes) {
        // The activated state marks the number field as having an error until hideNumberHint
        // clears it.
        mNumberInputContainer.setActivated(true);
        mNumberHintView.setText(msgRes);
        mNumberHintView.setVisibility(View.VISIBLE);
    }

    private void hideNumberHint() {
        mNumberInputContainer.setActivated(false);
        mNumberHintView.setVisibility(View.GONE);
    }

    void onCountryCodeClick() {
        CountryCodeSelectActivity.start(this, REQUEST_COUNTRY_CODE);
    }

    void onClearCode() {
        mVerifyCodeEditText.getText().clear();
    }

    void onClearNumber() {
        mAccountView.getText().clear();
    }

    void viewVerificationCodes() {
    }

    void onBackClick() {
        onBackPressed();
    }

    final void updateCodeClearButton(View view, boolean hasFocus) {
        // The clear button shows only for a focused, non-empty field; INVISIBLE keeps its layout
        // space.
        if (hasFocus && !mVerifyCodeEditText.getText().toString().isEmpty()) {
            mClearCodeView.setVisibility(View.VISIBLE);
        } else {
            mClearCodeView.setVisibility(View.INVISIBLE);
        }
    }

    final void updateNumberClearButton(View view, boolean hasFocus) {
        // Same rule as updateCodeClearButton, for the number field.
        if (hasFocus && !mAccountView.getText().toString().isEmpty()) {
            mClearNumberView.setVisibility(View.VISIBLE);
        } else {
            mClearNumberView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, another request code or a missing intent leaves the country code
        // unchanged.
        if (requestCode == REQUEST_COUNTRY_CODE && resultCode == RESULT_OK && data != null) {
            CountryItem item = (CountryItem) data.getSerializableExtra("KEY_COUNTRY_ITEM");
            countryCode = item.countryCode;
            mCountryCodeView.setText(StringUtils.addPrefix(countryCode));
            // A valid number clears an old hint, but an invalid one gets no new hint until the
            // next submit.
            if (PhoneUtil.isValidNumber(mAccountView.getText().toString(), countryCode)) {
                hideNumberHint();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the timer would keep calling back into the destroyed screen.
        countDownTimer.cancel();
    }
}
