/*
 * Lets the user set a custom account name, starting from the account stored in the current
 * profile. onConfirmClick sends the trimmed name through downloadHelper().customiseAccount.
 * updateCachedAccount writes an accepted name to the stored profile. onAccountSaved updates the
 * in-memory user info and closes the screen, or reports why the name was not saved.
 */
package cn.brirorel.sweet.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.core.ToastUtil;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.Profile;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.util.StringUtils2;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import cn.brirorel.sweet.widget.ClearEditText;

/**
 * Sets the custom account name (account.customise) others can find the user by.
 */
public class SettingAccountActivity extends SweetBaseActivity {

    ActionableTitleBar mTitleBar;
    ClearEditText mEditAccountView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingAccountActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_account);
        ButterKnife.bind(this);
        mTitleBar.setTitle(R.string.title_account);
        mTitleBar.setActivityBackAction(this);
        mTitleBar.setRightActionText(R.string.save);
        mEditAccountView.setText(UserManager.getInstance().getUserInfo().getAccount());
    }

    void onConfirmClick() {
        // Trimmed first, so a name made only of spaces counts as empty and nothing is sent.
        final String account = mEditAccountView.getText().trim();
        if (StringUtils2.isEmpty(account)) {
            return;
        }
        // The request runs on RxSchedulers.io() and its result is delivered on
        // RxSchedulers.mainThread().
        AppComponent.getInstance().downloadHelper().customiseAccount(account)
                .map(SettingAccountLookupFunction.create(account))
                .compose(bindUntilDestroy())
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(SettingAccountSaveConsumer.create(this, account),
                        SettingAccountErrorConsumer.create(this));
    }

    /**
     * Runs on the io thread: a saved account is written to the stored profile. The response is
     * returned unchanged.
     */
    static Object updateCachedAccount(String account, Response response) {
        if (response.isSuccess()) {
            Profile profile = UserManager.getInstance().getUserInfo();
            profile.setAccount(account);
            // Persists the change through the settings' profile DAO; onAccountSaved separately
            // updates the in-memory user info.
            UserManager.getRunningComponent().getSettings().profileDao().update(profile);
        }
        return response;
    }

    /**
     * 1001001 means another user already has this account.
     */
    final void onAccountSaved(String account, Response response) {
        if (response.isSuccess()) {
            Profile profile = UserManager.getInstance().getUserInfo();
            profile.setAccount(account);
            // Hands the changed profile back to UserManager before the screen closes.
            UserManager.getInstance().setUserInfo(profile);
            finish();
        } else if (response.getCode() == 1001001) {
            ToastUtil.showShort(R.string.msg_account_taken);
        } else {
            // Any other failing code gets the generic network error message, the same one a failed
            // request gets in onSaveError.
            showNetworkError();
        }
    }

    final void onSaveError(Throwable throwable) {
        showNetworkError();
    }
}
