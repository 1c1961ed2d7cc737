/*
 * Confirms a phone number during registration with an SMS code. On create it reads the phone
 * number, country code and password from the intent. It then asks the server to send a code and
 * listens for incoming SMS to fill the code field. Once exactly four characters are in the field,
 * the code is verified, but only after a send has succeeded and while no verification is running;
 * the codeSent and verifying flags carry that state across the async callbacks. A successful
 * verification calls loginByPassword, and login success moves on to the personal profile screen.
 */
package cn.brirorel.sweet.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.common.AccountType;
import cn.brirorel.sweet.common.IntentKeys;
import cn.brirorel.sweet.common.PushChannel;
import cn.brirorel.sweet.core.ToastUtil;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.LoginResult;
import cn.brirorel.sweet.receiver.SmsReceiver;
import cn.brirorel.sweet.util.NetUtil;
import cn.brirorel.sweet.util.RxSchedulers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CodeConfirmActivity extends BaseAccountActivity implements IntentKeys {

    public final String TAG2 = CodeConfirmActivity.class.getSimpleName();

    @BindView(R.id.country_code)
    TextView mCountryCodeView;
    @BindView(R.id.phone_number)
    TextView mPhoneNumberView;

    @BindView(R.id.code_container)
    View mCodeContainer;
    @BindView(R.id.code)
    EditText mCodeView;
    @BindView(R.id.invalid_code_view)
    View mInvalidCodeHint;
    @BindView(R.id.next)
    Button mSubmitButton;
    private String phoneNumber;
    private String countryCode;
    private String password;

    /**
     * Passed to ResendCountdownTimer as a 60 000 ms countdown ticking every 1000 ms, restarted on
     * each successful code send.
     */
    public static final int COUNTDOWN_INTERVAL_MS = 1000;
    public static final int COUNTDOWN_TIMEOUT_MS = 60 * 1000;
    private CountDownTimer countDownTimer = new ResendCountdownTimer(this,
            COUNTDOWN_TIMEOUT_MS, COUNTDOWN_INTERVAL_MS);
    private SmsReceiver smsReceiver;
    /**
     * Set after a send result counts as a success; while it is false, a complete code is not
     * verified.
     */
    boolean codeSent;
    /**
     * True while a verification request is in flight, so a second submit is skipped; both the
     * result handler and the error handler clear it.
     */
    boolean verifying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.background_launcher);
        setContentView(R.layout.activity_code_confirm);
        ButterKnife.bind(this);

        // Delivers onLogin; SweetBaseActivity.onDestroy unregisters.
        registerEvents();

        // These keys must match the literal keys that start() writes; renaming one side breaks the
        // other.
        phoneNumber = getIntent().getStringExtra("KEY_PHONE_NUMBER");
        password = getIntent().getStringExtra("KEY_PASSWORD");
        countryCode = getIntent().getStringExtra("KEY_COUNTRY_CODE");

        mCountryCodeView.setText("+" + countryCode);
        mPhoneNumberView.setText(getIntent().getStringExtra("KEY_PHONE_NUMBER"));

        setupCodeWatcher();
        sendVerifyCode();

        smsReceiver = new SmsReceiver();
        // Listens for the platform SMS_RECEIVED broadcast; the receiver is unregistered in
        // onDestroy.
        registerReceiver(smsReceiver,
                new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
        // Each received message is scanned for a code, and setting the text runs the code watcher,
        // which may submit it.
        smsReceiver.setOnSmsReceivedListener((String message) -> extractCode(message));
    }

    // Takes the first standalone 4-digit number of the message as the code.
    private void extractCode(String code) {
        // The lookarounds reject digits that belong to a longer number: "Code 1234, ref 567890"
        // yields 1234, while a message holding only "12345" yields no match.
        Pattern p = Pattern.compile("(?<!\\d)\\d{4}(?!\\d)");
        Matcher m = p.matcher(code);
        if (m.find()) {
            String result = code.substring(m.start(), m.end());
            mCodeView.setText(result);
            // Moves the cursor to the end of the inserted code.
            mCodeView.setSelection(mCodeView.length());
        }
    }

    public static void start(Activity activity, View logoView,
                      String phoneNumber, String countryCode, String password) {
        Intent intent = new Intent(activity, CodeConfirmActivity.class);
        intent.putExtra("KEY_PHONE_NUMBER", phoneNumber);
        intent.putExtra("KEY_COUNTRY_CODE", countryCode);
        intent.putExtra("KEY_PASSWORD", password);
        // Shares logoView under the transition name "logo", so the next screen can animate it as a
        // shared element.
        Bundle options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity, logoView, "logo").toBundle();
        activity.startActivity(intent, options);
    }

    @OnClick(R.id.find_code)
    void viewVerificationCodes() {
    }

    /**
     * Verification needs all three: a complete code, no request in flight, and a code already
     * sent.
     */
    private void submitIfReady(boolean allReady) {
        if (allReady && !verifying && codeSent) {
            verifyCode();
        }
    }

    private void setupCodeWatcher() {
        mCodeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                // Fewer than four characters disable submit. More than four are cut back to the
                // first four, and that setText runs this watcher again with length 4, which then
                // enables submit and tries to verify.
                if (length < 4) {
                    mCodeContainer.setActivated(false);
                    mSubmitButton.setEnabled(false);
                    return;
                } else if (length != 4) {
                    mCodeView.setText(s.toString().substring(0, 4));
                    mCodeView.setSelection(mCodeView.length());
                } else {
                    mSubmitButton.setEnabled(true);
                    mInvalidCodeHint.setVisibility(View.GONE);
                    submitIfReady(true);
                }
            }
        });
    }

    private void startCountdown() {
        // Cancelling first makes the countdown start again from full even if one is already
        // running.
        countDownTimer.cancel();
        countDownTimer.start();
    }


    private void sendVerifyCode() {
        AppComponent.getInstance()
                .apiService()
                .applyRegistration(phoneNumber, countryCode, AccountType.PHONE_NUMBER,
                        password, PushChannel.GENERAL, NetUtil.getNetworkType(this))
                .map((Response response) -> unwrap(response))
                .compose(bindUntilDestroy()).subscribeOn(RxSchedulers.background()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Response r) -> onSendCodeResult(r),
                        (Throwable t) -> onAuthError(t));
    }

    static Response unwrap(Response response) {
        return response;
    }

    private void onSendCodeResult(Response response) {
        // A success or code 1001011 counts as a sent code and starts the countdown. Otherwise
        // codeSent is cleared, except for 1000013, which keeps the previous value, and 1001001
        // sends the user to the login screen.
        if (response.isSuccess() || response.getCode() == 1001011) {
            startCountdown();
            codeSent = true;
        } else {
            if (response.getCode() != 1000013) codeSent = false;
            if (response.getCode() == 1001001) {
                goToLogin();
            }
        }
    }

    private void onAuthError(Throwable t) {
        // Any failure of the send request clears codeSent, so typed codes are not verified until a
        // later send succeeds.
        codeSent = false;
    }

    private void goToLogin() {
        ToastUtil.showToast(R.string.gai_shou_ji_hao_ma_yzcqzjdl, Toast.LENGTH_SHORT);
        // Hands the phone number and country code to LoginActivity, then finishes this screen.
        LoginActivity.startWithPhone(this, findViewById(R.id.logo),
                phoneNumber, countryCode);
        finish();
    }

    private void showInvalidCode() {
        mCodeContainer.setActivated(true);
        mInvalidCodeHint.setVisibility(View.VISIBLE);
    }

    private void verifyCode() {
        // verifying is set before the request goes out, so submits from the watcher during the
        // round trip are skipped.
        mSubmitButton.setText(R.string.in_verify);
        verifying = true;
        AppComponent.getInstance()
                .apiService()
                .verifyRegistration(phoneNumber, mCodeView.getText().toString(),
                        AccountType.PHONE_NUMBER, countryCode)
                .subscribeOn(RxSchedulers.background())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .subscribe((Response r1) -> onVerifyResult(r1),
                        (Throwable r2) -> onSubscribeError(r2));
    }

    private void onVerifyResult(Response response) {
        // Success calls loginByPassword from the base class, 1001001 leads to the login screen and
        // 1001003 marks the code invalid; any other code only clears verifying.
        verifying = false;
        if (response.isSuccess()) {
            CodeConfirmActivity.this.loginByPassword();
        } else if (response.getCode() == 1001001) {
            goToLogin();
        } else if (response.getCode() == 1001003) {
            showInvalidCode();
        }
    }

    private void onSubscribeError(Throwable throwable) {
        verifying = false;
    }

    @Override
    protected String getAccountName() {
        return phoneNumber;
    }

    @Override
    protected String getPassword() {
        return password;
    }

    @Override
    protected String getCountryCode() {
        return countryCode;
    }

    @Override
    public void onLoginResult(int resultCode, LoginResult data) {
        ToastUtil.showShort(R.string.deng_lu_shi_bai);
    }

    @OnClick(R.id.next)
    public void onClick(View v) {
        // The next button sends the code again rather than verifying it; verification starts only
        // from the code watcher.
        switch (v.getId()) {
            case R.id.next: {
                sendVerifyCode();
            }
            break;
        }
    }

    @OnClick(R.id.back)
    void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onLoginSuccess(LoginResult data) {
        // thirdAccountInfo is inherited, since this class does not declare it.
        PersonalProfileActivity.start(this, thirdAccountInfo);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with registerReceiver in onCreate; cancelling the timer stops its ticks once the
        // screen is gone.
        unregisterReceiver(smsReceiver);
        countDownTimer.cancel();
    }

    /**
     * Static bridges that forward to the private handlers of the same name.
     */
    static void extractCode(CodeConfirmActivity activity, String message) {
        activity.extractCode(message);
    }

    static void onSendCodeResult(CodeConfirmActivity activity, Response response) {
        activity.onSendCodeResult(response);
    }

    static void onAuthError(CodeConfirmActivity activity, Throwable throwable) {
        activity.onAuthError(throwable);
    }

    static void onVerifyResult(CodeConfirmActivity activity, Response response) {
        activity.onVerifyResult(response);
    }

    static void onSubscribeError(CodeConfirmActivity activity, Throwable throwable) {
        activity.onSubscribeError(throwable);
    }
}
