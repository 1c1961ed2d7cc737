/*
 * Runs the password login screen. It prefills the account field from the launching intent or, when
 * phone-state permission allows, from the device, and it tracks a country code that starts as "86"
 * and can change through the country picker. On submit, login() classifies the account text as a
 * phone number or app id, checks the password rule, shows loading and calls the inherited
 * loginByPassword; this class supplies the account text, the digested password and the country
 * code through its overrides. Results come back through onLoginSuccess, onLoginResult or
 * onFailure, each of which hides loading.
 */
package cn.brirorel.sweet.activity.account;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.MainActivity;
import cn.brirorel.sweet.activity.SelectLoginOrRegisterActivity;
import cn.brirorel.sweet.common.AccountType;
import cn.brirorel.sweet.common.IntentKeys;
import cn.brirorel.sweet.core.ToastUtil;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.model.CountryItem;
import cn.brirorel.sweet.model.LoginResult;
import cn.brirorel.sweet.util.DigestUtils;
import cn.brirorel.sweet.util.PhoneUtil;
import cn.brirorel.sweet.util.StringUtils;
import cn.brirorel.sweet.util.StringUtils2;
import cn.brirorel.sweet.view.AlertDialog;

public class LoginActivity extends BaseAccountActivity implements IntentKeys {

	public final String TAG3                   = LoginActivity.class.getSimpleName();
	public static final int    MODE_LOGIN              = 1;
	/**
	 * Matched in onRequestPermissionsResult to recognize the phone-state permission reply.
	 */
	private static final int    REQUEST_READ_PHONE_STATE = 100;
	/**
	 * Matched in onActivityResult to recognize the country picker's reply.
	 */
	public static final  int    REQUEST_COUNTRY_CODE     = 101;   // 选择国家代码

	@BindView(R.id.clear_number)
	View mClearNumberView;

	// 用户名输入
	@BindView(R.id.account)
	EditText mAccountView;

	@BindView(R.id.pwd_container)
	View mPasswordInputContainer;

	// 密码输入
	@BindView(R.id.password)
	EditText mPasswordView;

	@BindView(R.id.invalid_password_view)
	TextView mPasswordHintView;

	@BindView(R.id.clear_password)
	View mClearPasswordView;

	// 提交
	@BindView(R.id.login)
	Button mBtnSubmit;

	@BindView(R.id.country_code)
	TextView mCountryCodeView;

	@BindView(R.id.phone_container)
	View     mNumberInputContainer;

	@BindView(R.id.invalid_number_view)
	TextView mNumberHintView;

	@BindView(R.id.forget_password)
	TextView mForgetPasswordView;

	/**
	 * Read by updateSubmitButton; the submit button shows only while both are true.
	 */
	boolean accountValid;
	boolean passwordValid;

	/**
	 * Overridden by a non-empty KEY_COUNTRY_CODE extra or by the picker result, and used both for
	 * phone validation and for the shown label.
	 */
	private String countryCode = "86";

	public static void start(Activity activity, View transitionView) {
		Intent intent = new Intent(activity, LoginActivity.class);
		ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
		                                                                                   transitionView,
		                                                                                   "logo");
		activity.startActivity(intent, options.toBundle());
	}

	/**
	 * Like start, but the phone number and country code prefill the form, and CLEAR_TOP closes
	 * activities above an existing LoginActivity in the task.
	 */
	public static void startWithPhone(Activity activity,
	                                  View transitionView,
	                                  String phoneNumber,
	                                  String countryCode) {
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra("KEY_PHONE_NUMBER", phoneNumber);
		intent.putExtra("KEY_COUNTRY_CODE", countryCode);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
		                                                                                   transitionView,
		                                                                                   "logo");
		activity.startActivity(intent, options.toBundle());
	}

	/**
	 * Replaces the task with a two-screen stack, selection at the bottom and login on top, so back
	 * from login returns to selection; no country code is passed, so the default is used.
	 */
	public static void startWithSelection(Context context, String phoneNumber) {
		Intent selection = new Intent(context, SelectLoginOrRegisterActivity.class);
		selection.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		selection.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		selection.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		Intent login = new Intent(context, LoginActivity.class);
		login.putExtra("KEY_PHONE_NUMBER", phoneNumber);

		context.startActivities(new Intent[]{selection, login});
	}

	/**
	 * Puts the device's number in the account field and moves the cursor to its end.
	 */
	private void fillPhoneNumber() {
		String number = PhoneUtil.getLocalPhoneNumber();
		mAccountView.setText(number);
		mAccountView.setSelection(mAccountView.length());
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       @NonNull String[] permissions,
	                                       @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first result is checked, since a single permission is requested.
		if (requestCode == REQUEST_READ_PHONE_STATE && grantResults.length > 0
		    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			fillPhoneNumber();
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		// The window background is set before the content view is inflated.
		window.setBackgroundDrawableResource(R.drawable.background_launcher);

		setContentView(R.layout.activity_login);
		ButterKnife.bind(this);
		setupListeners();
		// Delivers onLogin; SweetBaseActivity.onDestroy unregisters.
		registerEvents();

		Intent intent = getIntent();
		String number = intent.getStringExtra("KEY_PHONE_NUMBER");
		String code = intent.getStringExtra("KEY_COUNTRY_CODE");

		// The extra replaces the default only when non-empty; the label is refreshed either way,
		// so it always shows the current code.
		if (!StringUtils2.isEmpty(code)) {
			countryCode = code;
		}
		showCountryCode(countryCode);

		if (StringUtils2.isEmpty(number)) {
			int result = ContextCompat.checkSelfPermission(this,
			                                               Manifest.permission.READ_PHONE_STATE);
			// Any state other than PERMISSION_DENIED is treated as granted, so the field is filled
			// at once.
			if (result != PackageManager.PERMISSION_DENIED) {
				fillPhoneNumber();
			} else {
				// A request is made only when no rationale is due; when a rationale should be
				// shown, nothing is requested and the field stays empty.
				if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
				                                                         Manifest.permission
						                                                         .READ_PHONE_STATE)) {
					String[] permissions = new String[] {Manifest.permission.READ_PHONE_STATE};
					ActivityCompat.requestPermissions(this, permissions,
					                                  REQUEST_READ_PHONE_STATE);
				}
			}
		} else {
			// A number from the intent wins over the device number, with the cursor placed at its
			// end.
			mAccountView.setText(number);
			mAccountView.setSelection(mAccountView.length());
		}
	}

	@OnClick(R.id.back_layout)
	void onBackClick() {
		onBackPressed();
	}

	/**
	 * Each listener and watcher gets this activity so it can call back into the update methods
	 * below.
	 */
	private void setupListeners() {
		mAccountView.setOnFocusChangeListener(LoginFocusListener.create(this));
		mAccountView.addTextChangedListener(new AccountTextWatcher(this));

		mPasswordView.setOnFocusChangeListener(LoginPasswordFocusListener.create(this));
		mPasswordView.addTextChangedListener(new PasswordTextWatcher(this));
	}

	/**
	 * The clear button shows only while the field has focus and is not empty; INVISIBLE keeps its
	 * layout space.
	 */
	final void updateClearNumber(View view, boolean v) {
		if (v && !mAccountView.getText().toString().isEmpty()) {
			mClearNumberView.setVisibility(View.VISIBLE);
		} else
			mClearNumberView.setVisibility(View.INVISIBLE);
	}

	private void updateClearPassword(View view, boolean v) {
		if (v && !mPasswordView.getText().toString().isEmpty()) {
			mClearPasswordView.setVisibility(View.VISIBLE);
		} else {
			mClearPasswordView.setVisibility(View.INVISIBLE);
		}
	}

	final void updateSubmitButton() {
		if (passwordValid && accountValid) {
			mBtnSubmit.setVisibility(View.VISIBLE);
		} else {
			mBtnSubmit.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@OnClick(R.id.country_code)
	void onCountryCodeClick() {
		boolean useDefault = mNumberInputContainer.isActivated();
		// The picker's answer comes back to onActivityResult under REQUEST_COUNTRY_CODE.
		CountryCodeSelectActivity.start(this, REQUEST_COUNTRY_CODE);
	}

	@Override
	public void onLoginSuccess(LoginResult result) {
		hideLoading();

		if (result.hasValidProfile()) {
			MainActivity.start(this);
		} else {
			PersonalProfileActivity.start(this, thirdAccountInfo);
		}
		finish();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		UserManager manager = UserManager.getInstance();
		// The flag is cleared before the dialog is shown, so the notice appears only once for each
		// time it is set.
		if (manager.isBreakOut()) {
			manager.clearBreakOut();
			new AlertDialog.Builder(this)
					.setTitle(R.string.hint)
					.setMessage(R.string.login_msg_error_overdue)
					.setPositiveButton(R.string.ok, null)
					.show();
		}
	}

	/**
	 * Hides the password hint first so only the account error shows, marks the container
	 * activated, hides submit and focuses the account field.
	 */
	private void showAccountError(@StringRes int msgRes) {
		hidePasswordError();
		mNumberInputContainer.setActivated(true);
		mNumberHintView.setVisibility(View.VISIBLE);
		mNumberHintView.setText(msgRes);
		mBtnSubmit.setVisibility(View.INVISIBLE);

		mAccountView.requestFocus();
	}

	/**
	 * Unlike showAccountError, this leaves the account hint as it is.
	 */
	private void showPasswordError(@StringRes int msgRes) {
		mPasswordHintView.setText(msgRes);
		mPasswordInputContainer.setActivated(true);
		mPasswordHintView.setVisibility(View.VISIBLE);
		mBtnSubmit.setVisibility(View.INVISIBLE);

		mPasswordView.requestFocus();
	}

	@Override
	public AccountType getDefaultAccountType() {
		return detectAccountType();
	}

	/**
	 * Phone is tested first, using the current countryCode, so text valid as a number is
	 * PHONE_NUMBER even if it also fits the app-id pattern; text that fits neither is INVALID.
	 */
	private AccountType detectAccountType() {
		AccountType accountType = AccountType.INVALID;

		String account = mAccountView.getText().toString();

		if (PhoneUtil.isValidNumber(account, countryCode)) {
			accountType = AccountType.PHONE_NUMBER;
		} else if (StringUtils.hasDefaultMatch(account)) {
			accountType = AccountType.APP_ID;
		}

		return accountType;
	}

	@OnClick(R.id.login)
	void login() {

		AccountType type = detectAccountType();

		if (type == AccountType.INVALID) {
			mAccountView.requestFocus();
			mBtnSubmit.setVisibility(View.INVISIBLE);
			showAccountError(R.string.msg_error_account);

			hidePasswordError();
		} else {
			hideAccountError(); // 默认隐藏

			String pwd = mPasswordView.getText().toString();

			// The same StringUtils.hasMatch rule that ModifyPwdActivity applies to its fields.
			if (!StringUtils.hasMatch(pwd)) {
				mBtnSubmit.setVisibility(View.INVISIBLE);
				showPasswordError(R.string.msg_error_invalid_pwd);
				mPasswordView.requestFocus();
			} else { // 符合密码规则
				showLoading();
				loginByPassword();
			}
		}
	}

	@OnClick(R.id.forget_password)
	public void forgetPassword() {
		// Passes the current account text and country code so the reset screen starts prefilled.
		ForgetPasswordActivity.startWithTransition(this,
		                                           findViewById(R.id.logo),
		                                           mAccountView.getText().toString(),
		                                           countryCode);
	}

	@OnClick(R.id.clear_password)
	void onClearPassword() {
		mPasswordView.getText().clear();
	}

	@OnClick(R.id.clear_number)
	void onClearNumber() {
		mAccountView.getText().clear();
	}

	@Override
	protected String getAccountName() {
		return mAccountView.getText().toString();
	}

	@Override
	protected String getPassword() {
		// Returns the digest of the typed text rather than the text itself; ModifyPwdActivity
		// digests its passwords with the same method.
		return DigestUtils.digest(mPasswordView.getText().toString());
	}

	@Override
	public String getCountryCode() {
		return countryCode;
	}

	@Override
	public void onLoginResult(int param, LoginResult data) {
		hideLoading();
		if(param == 1001002) {
			showAccountError(R.string.msg_error_no_register);
		} else if(param == 1060013) {
			showPasswordError(R.string.msg_error_pwd);
		} else if (param == 1020009) {
			new AlertDialog.Builder(this).setMessage(data != null ? data.getErrorMsg() : getString(R.string.deng_lu_shi_bai)).show();
		} else {
			hideLoading();
			ToastUtil.showShort(R.string.deng_lu_shi_bai);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on RESULT_OK with data; cancelled or empty results leave the code unchanged.
		if (data != null && resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case REQUEST_COUNTRY_CODE:
					CountryItem item = (CountryItem) data.getSerializableExtra(
							"KEY_COUNTRY_ITEM");

					String number = mAccountView.getText().toString();
					countryCode = item.countryCode;

					// Revalidates the typed number under the new code and clears the account error
					// if it now passes; an invalid number does not raise a new error here.
					if (PhoneUtil.isValidNumber(number, countryCode)) {
						hideAccountError();
					}

					showCountryCode(countryCode);
					break;

				default:
					// nothing
					break;
			}
		}
	}

	private void showCountryCode(String code) {
		mCountryCodeView.setText(StringUtils.addPrefix(code));
	}

	private void resetHints() {
		hidePasswordError();
		hideAccountError();
	}

	/**
	 * GONE removes the hint's space, unlike the INVISIBLE used for the clear buttons.
	 */
	final void hideAccountError() {
		mNumberInputContainer.setActivated(false);
		mNumberHintView.setVisibility(View.GONE);
	}

	final void hidePasswordError() {
		mPasswordInputContainer.setActivated(false);
		mPasswordHintView.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(Throwable err) {
		// Base failure handling runs first, then the loading state is hidden.
		super.onFailure(err);
		hideLoading();
	}

	/**
	 * Forwards focus changes to the clear-password button's visibility.
	 */
	final void updatePasswordContainer(View view, boolean hasFocus) {
		updateClearPassword(view, hasFocus);
	}
}
