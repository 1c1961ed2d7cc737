/*
 * Runs phone-number registration. The number comes from an intent extra, the device, or typing;
 * the country code can come from CountryCodeSelectActivity; the user also enters a password. On
 * submit the input is first checked locally, then checkAccount is asked about the number.
 * Depending on the response, the user sees a confirmation dialog that leads to CodeConfirmActivity
 * with a digested password, goes straight to CodeConfirmActivity, or is sent to LoginActivity. The
 * activity is on the core event bus from onCreate until onDestroy, so onLogin can receive login
 * results. The package-visible flags and helpers (numberValid, passwordValid,
 * onNumberFocusChanged, resetHints, updateSubmitButton, updateClearPasswordVisibility) are
 * reachable by the watcher and listener objects that receive this activity.
 */
package cn.brirorel.sweet.activity.account;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.MainActivity;
import cn.brirorel.sweet.common.AccountType;
import cn.brirorel.sweet.core.ToastUtil;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.core.remote.api.ApiClient;
import cn.brirorel.sweet.model.CountryItem;
import cn.brirorel.sweet.model.LoginResult;
import cn.brirorel.sweet.util.DigestUtils;
import cn.brirorel.sweet.util.PhoneUtil;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.util.StringUtils;
import cn.brirorel.sweet.util.StringUtils2;
import cn.brirorel.sweet.view.AlertDialog;

import com.tencent.tauth.Tencent;

public class RegisterActivity extends BaseAccountActivity {

    /**
     * The logo is shared with the new screen under the transition name "logo". The target layout's
     * view needs that same transition name for the shared-element animation to line up.
     */
    public static void startWithTransition(Activity activity, View logo) {
        Intent updatePassword = new Intent(activity, RegisterActivity.class);
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat
                .makeSceneTransitionAnimation(activity, logo, "logo");
        Bundle bundle = optionsCompat.toBundle();
        activity.startActivity(updatePassword, bundle);
    }

    /**
     * onCreate reads both extras. A null country code leaves the default in place.
     */
    public static void start(Context context, String phoneNumber, String countryCode) {
        Intent startIntent = new Intent(context, RegisterActivity.class);
        startIntent.putExtra("KEY_PHONE_NUMBER", phoneNumber);
        startIntent.putExtra("KEY_COUNTRY_CODE", countryCode);
        context.startActivity(startIntent);
    }

    /**
     * Request codes 100 and 101 must stay distinct from each other and from 11101, which
     * onActivityResult forwards to Tencent.
     */
    public static final int REQUEST_PHONE_STATE = 100;

    public static final int REQUEST_COUNTRY_CODE = 101;

    @BindView(R.id.phone_container)
    View mNumberInputContainer;

    @BindView(R.id.pwd_container)
    View mPasswordInputContainer;

    @BindView(R.id.number)
    EditText mPhoneNumber;

    @BindView(R.id.country_code)
    TextView mCountryCodeView;

    @OnClick(R.id.back)
    void onBackClick() {
        onBackPressed();
    }

    private void showCountryCode(String countryCode) {
        mCountryCodeView.setText(StringUtils.addPrefix(countryCode));
    }

    @BindView(R.id.pwd)
    EditText mPassword;

    @BindView(R.id.clear_number)
    View mClearNumberView;

    @BindView(R.id.clear_password)
    View mClearPasswordView;

    @BindView(R.id.invalid_number_view)
    View mNumberHintView;

    @BindView(R.id.invalid_password_view)
    View mPasswordHintView;

    @BindView(R.id.submit)
    Button mSubmit;

    /**
     * Used when no country code extra is given. It may carry a "+", which is stripped before
     * checkAccount.
     */
    private String countryCode = "86";

    /**
     * updateSubmitButton shows the submit button only when both flags are true.
     */
    boolean numberValid;
    boolean passwordValid;

    public final String TAG4 = RegisterActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.background_launcher);
        // Paired with the unregister in onDestroy. onLogin receives results only while registered.
        getCoreComponent().getEventBus().register(this);

        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initFocusListeners();
        addTextWatchers();

        String countryCodeExtra = getIntent().getStringExtra("KEY_COUNTRY_CODE");
        if (countryCodeExtra != null) {
            countryCode = countryCodeExtra;
        }
        showCountryCode(countryCode);

        String phoneNumber = getIntent().getStringExtra("KEY_PHONE_NUMBER");
        // Prefill order: the intent's number wins. Otherwise the device number is used if
        // READ_PHONE_STATE is already granted. Otherwise the permission is requested only when no
        // rationale is due, which includes the first time it is asked. If a rationale is due,
        // nothing is requested and the field stays empty.
        if (!StringUtils2.isEmpty(phoneNumber)) {
            mPhoneNumber.setText(phoneNumber);
            mPhoneNumber.setSelection(mPhoneNumber.length());
        } else if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            fillPhoneNumberFromDevice();
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_PHONE_STATE)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    REQUEST_PHONE_STATE);
        }
    }

    private void initFocusListeners() {
        mPhoneNumber.setOnFocusChangeListener(RegisterFocusListener.create(this));
        // The password handler stays private and is also reachable through
        // updateClearPasswordVisibility.
        mPassword.setOnFocusChangeListener(this::onPasswordFocusChanged);
    }

    /**
     * Handles the focus changes of number input view.
     */
    final void onNumberFocusChanged(View v, boolean hasFocus) {
        // The clear button shows only while the field is focused and not empty, so an empty or
        // unfocused field never offers it.
        if (hasFocus && !mPhoneNumber.getText().toString().isEmpty()) {
            mClearNumberView.setVisibility(View.VISIBLE);
        } else {
            mClearNumberView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Handles the focus changes of password input view.
     */
    private void onPasswordFocusChanged(View v, boolean hasFocus) {
        if (hasFocus && !mPassword.getText().toString().isEmpty()) {
            mClearPasswordView.setVisibility(View.VISIBLE);
        } else {
            mClearPasswordView.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.clear_password)
    void onClearPassword() {
        mPassword.getText().clear();
    }

    @OnClick(R.id.clear_number)
    void onClearNumber() {
        mPhoneNumber.getText().clear();
    }

    @OnClick(R.id.country_code_container)
    void onCountryCodeClick() {
        CountryCodeSelectActivity.start(this, REQUEST_COUNTRY_CODE);
    }

    @Override
    public void onLoginSuccess(LoginResult result) {
        // finish runs after either branch. Without a valid profile, the user goes to profile setup
        // with the inherited thirdAccountInfo.
        if (result.hasValidProfile()) {
            MainActivity.start(this);
        } else {
            PersonalProfileActivity.start(this, thirdAccountInfo);
        }
        finish();
    }

    @Override
    public void onLoginResult(int result, LoginResult loginResult) {
        hideProgress();
        // Every non-zero result gets the same failure toast. The result code is not examined.
        ToastUtil.showShort(R.string.deng_lu_shi_bai);
    }

    @Override
    @cn.event.bus.annotation.Subscribe(threadMode = cn.event.bus.ThreadMode.MAIN)
    void onLogin(int result, LoginResult loginResult) {
        // loginRequested comes from the base class. When it is false, a login event arriving on
        // the bus is dropped without any UI change.
        if (!loginRequested) {
            return;
        }
        // A result of 0 counts as success and anything else as failure.
        if (result == 0) {
            onLoginSuccess(loginResult);
        } else {
            onLoginResult(result, loginResult);
        }
    }

    /**
     * Clear the password and number hints.
     */
    final void resetHints() {
        resetPasswordHint();
        resetNumberHint();
    }

    private void resetPasswordHint() {
        // Deactivating the container clears its activated drawable state, and GONE frees the
        // hint's space in the layout.
        mPasswordInputContainer.setActivated(false);
        mPasswordHintView.setVisibility(View.GONE);
    }

    private void resetNumberHint() {
        mNumberInputContainer.setActivated(false);
        mNumberHintView.setVisibility(View.GONE);
    }

    /**
     * Updates the visibility of submit button.
     */
    final void updateSubmitButton() {
        if (numberValid && passwordValid) {
            mSubmit.setVisibility(View.VISIBLE);
        } else {
            mSubmit.setVisibility(View.INVISIBLE);
        }
    }

    private void addTextWatchers() {
        mPhoneNumber.addTextChangedListener(new PhoneTextWatcher(this));
        mPassword.addTextChangedListener(new PasswordTextWatcher(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only the phone-state request is handled. Empty results, as when the request is
            // cancelled, or a denial leave the field as it is.
            case REQUEST_PHONE_STATE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fillPhoneNumberFromDevice();
                }
                break;
        }
    }

    private void fillPhoneNumberFromDevice() {
        String localPhoneNumber = PhoneUtil.getLocalPhoneNumber();
        mPhoneNumber.setText(localPhoneNumber);
        // Moves the cursor to the end of the filled-in number.
        mPhoneNumber.setSelection(mPhoneNumber.length());
    }

    private void showConfirmDialog() {
        // The message puts the typed number on its own line. Cancel has no listener and just
        // dismisses the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.que_ren_shou_ji_hao)
                .setMessage(getString(R.string.wo_men_jiang_fa_song_yzmdxdzghm)
                        + "\n" + mPhoneNumber.getText().toString())
                .setPositiveButton(R.string.ok, this::onConfirmOk)
                .setNegativeButton(R.string.cancel, null)
                .create();
        alertDialog.show();
    }

    void onConfirmOk(DialogInterface dialog, int which) {
        // Only the digest of the password is passed on, never the typed text.
        CodeConfirmActivity.start(this,
                findViewById(R.id.logo),
                mPhoneNumber.getText().toString(),
                countryCode,
                DigestUtils.digest(mPassword.getText().toString()));
    }

    private void showNumberHint() {
        mNumberInputContainer.setActivated(true);
        mNumberHintView.setVisibility(View.VISIBLE);
    }

    private void showPasswordHint() {
        mPasswordInputContainer.setActivated(true);
        mPasswordHintView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.submit)
    public void onClick() {
        // Validates the input first.
        boolean validNumber = PhoneUtil.isValidNumber(
                mPhoneNumber.getText().toString(), countryCode);
        boolean validPassword = StringUtils.hasMatch(mPassword.getText().toString());

        if (!validNumber || !validPassword) {
            mSubmit.setVisibility(View.INVISIBLE);
            if (!validNumber) {
                showNumberHint();
                mPhoneNumber.requestFocus();
                mPassword.clearFocus();
                return;
            } else if (!validPassword) {
                showPasswordHint();
                mPassword.requestFocus();
                return;
            }
        }

        // Checks the number with the server.
        final String number = mPhoneNumber.getText().toString();
        ApiClient.getInstance().userService()
                .checkAccount(number, AccountType.PHONE_NUMBER, countryCode.replace("+", ""))
                .compose(bindToLifecycle())
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> handleSendCodeError(number, response), this::onSubscribeError);
    }

    /**
     * Success opens the confirmation dialog. Code 1060012 skips the dialog and goes straight to
     * CodeConfirmActivity. Any other failure opens LoginActivity with the submitted number and
     * shows a toast.
     */
    void handleSendCodeError(String number, Response result) {
        if (result.isSuccess()) {
            showConfirmDialog();
        } else if (result.getCode() == 1060012) {
            CodeConfirmActivity.start(this,
                    findViewById(R.id.logo),
                    mPhoneNumber.getText().toString(),
                    countryCode,
                    DigestUtils.digest(mPassword.getText().toString()));
        } else {
            LoginActivity.startWithPhone(this, findViewById(R.id.logo), number, countryCode);
            ToastUtil.showShort(R.string.gai_shou_ji_hao_ma_yzcqzjdl);
        }
    }

    void onSubscribeError(Throwable throwable) {
        // Network or stream errors go to the inherited handleRequestError, not to
        // handleSendCodeError.
        handleRequestError();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs before the RESULT_OK and null-data check, so Tencent also receives cancelled
        // results.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, null);
        }
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_COUNTRY_CODE:
                    // update the country code info
                    CountryItem countryItem = (CountryItem) data.getSerializableExtra("KEY_COUNTRY_ITEM");
                    countryCode = countryItem.countryCode;
                    // Hints are cleared only when the current number is valid under the new code.
                    // Otherwise any hint already showing stays.
                    if (PhoneUtil.isValidNumber(mPhoneNumber.getText().toString(), countryCode)) {
                        resetHints();
                    }
                    showCountryCode(countryCode);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getCoreComponent().getEventBus().unregister(this);
    }

    /**
     * Exposes the private password focus handler to other classes in the package, with the same
     * visibility rule.
     */
    final void updateClearPasswordVisibility(View v, boolean hasFocus) {
        onPasswordFocusChanged(v, hasFocus);
    }
}
