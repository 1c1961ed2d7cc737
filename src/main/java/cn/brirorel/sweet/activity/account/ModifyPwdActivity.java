/*
 * Lets the user change the login password. Three watchers revalidate the old, new and confirm
 * fields on each edit and enable save only when all three pass the password rule. Saving rejects a
 * confirm mismatch or an unchanged password with a toast, then sends digests of both passwords
 * through updatePassword on a background thread, bound to the activity's lifetime.
 * handleChangeResult closes the screen on success and shows a toast for one error code.
 */
package cn.brirorel.sweet.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.core.ToastUtil;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.util.DigestUtils;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.util.StringUtils;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import cn.brirorel.sweet.widget.ClearEditText;

/**
 * 修改登录密码
 */
public class ModifyPwdActivity extends SweetBaseActivity {

	private static final String TAG = "ModifyPwdActivity";

	@BindView(R.id.action_bar)
	ActionableTitleBar  mTitleBar;

	@BindView(R.id.new_again_pwd_view)
	ClearEditText       mNewAgainPwdView;

	@BindView(R.id.new_pwd_view)
	ClearEditText       mNewPwdView;

	@BindView(R.id.origin_pwd_view)
	ClearEditText       mOriginPwdView;

	@BindView(R.id.actionable_bar_right_action)
	View                mSaveBtn;

	boolean originValid;
	boolean newValid;
	boolean confirmValid;



	public static void start(Context context) {
		context.startActivity(new Intent(context, ModifyPwdActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pwd);
		ButterKnife.bind(this);
		mTitleBar.setActivityBackAction(this);
		mTitleBar.setTitle(R.string.title_modify_pwd);
		mTitleBar.setRightActionText(R.string.save);

		// Disabled until all three fields pass, because the watchers update the flags only when
		// text changes.
		mSaveBtn.setEnabled(false);

		mOriginPwdView.setTextWatcher(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				originValid = isPasswordValid(s);
				updateSaveButton();
			}
		});
		mNewPwdView.setTextWatcher(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				newValid = isPasswordValid(s);
				updateSaveButton();
			}
		});
		mNewAgainPwdView.setTextWatcher(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				confirmValid = isPasswordValid(s);
				updateSaveButton();
			}
		});
	}

	/**
	 * One rule applies to all three fields, the old password included.
	 */
	private static boolean isPasswordValid(Editable s) {
		return StringUtils.hasMatch(s.toString());
	}

	final void updateSaveButton() {
		if(newValid && originValid && confirmValid) {
			mSaveBtn.setEnabled(true);
		} else {
			mSaveBtn.setEnabled(false);
		}
	}

	@OnClick(R.id.actionable_bar_right_action)
	void onSaveClick() {
		// Reads text straight from each ClearEditText's inner EditText.
		String newAgain = mNewAgainPwdView.getHolder().editText.getText().toString();
		String newPwd = mNewPwdView.getHolder().editText.getText().toString();
		String originPwd = mOriginPwdView.getHolder().editText.getText().toString();
		// Mismatch is checked before sameness; for example new "abc123" with confirm "abc124"
		// gives the mismatch toast and no request is sent.
		if(!newAgain.equals(newPwd)) {
			ToastUtil.showShort(R.string.toast_pwd_no_match);
			return;
		}

		if(newPwd.equals(originPwd)) {
			ToastUtil.showShort(R.string.toast_pwd_is_same);
			return;
		}

		// Only digests are sent, made by the same DigestUtils.digest that LoginActivity uses for
		// its password.
		String oldPassword = DigestUtils.digest(mOriginPwdView.getHolder().editText.getText().toString());
		String newPassword = DigestUtils.digest(mNewPwdView.getHolder().editText.getText().toString());

		AppComponent.getInstance()
		            .downloadHelper()
		            .updatePassword(oldPassword, newPassword)
		            .compose(bindUntilDestroy())
		            .subscribeOn(RxSchedulers.background())
		            .observeOn(RxSchedulers.mainThread())
		            .subscribe(ModifyPwdResultConsumer.create(this),
		               ModifyPwdErrorConsumer.getInstance());
	}

	static void ignoreError(Throwable err) {
	}

	// 注意特定错误码
	void handleChangeResult(Response response) {
		// Any failure code other than 1020008 produces no message and leaves the screen open.
		if(response.isSuccess()) {      // success
			finish();
		} else if(response.getCode() == 1020008) {    // 密码错误
			ToastUtil.showShort(R.string.toast_pwd_wrong);
		}
	}
}
