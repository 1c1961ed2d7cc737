/*
 * Lets the user rename themselves, starting from the name in the current profile, which is kept as
 * oldValue. The save action in the title bar starts disabled, and SettingNickNameTextWatcher is
 * attached to the text field. onSaveClick sends the trimmed name as a one-entry update map.
 * updateCachedName writes a successful result and its new token to the stored profile. onNameSaved
 * does the same for the in-memory user info and then closes the screen.
 */
package cn.brirorel.sweet.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.Profile;
import cn.brirorel.sweet.model.UpdateUserInfoResult;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import cn.brirorel.sweet.widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * Edits the nickname. Save is enabled only for a non-empty name that differs from oldValue.
 */
public class SettingNickNameActivity extends SweetBaseActivity {

    View mRightButton;
    ActionableTitleBar mTitleBar;
    ClearEditText mClearEditText;

    String oldValue;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingNickNameActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_nick_name);
        ButterKnife.bind(this);
        mTitleBar.setTitle(R.string.title_nick_name);
        mTitleBar.setActivityBackAction(this);
        mTitleBar.setRightActionText(R.string.save);
        mTitleBar.setRightActiOnClickListener(SettingNickNameClickListener.create(this));

        oldValue = UserManager.getInstance().getUserInfo().getName();
        mClearEditText.setText(oldValue);
        mClearEditText.setTextWatcher(new SettingNickNameTextWatcher(this));
        // Disabled at the start because the text still equals oldValue.
        mRightButton.setEnabled(false);
    }

    final void onSaveClick(View view) {
        // Trimmed, so surrounding spaces are neither sent nor stored.
        final String name = mClearEditText.getText().trim();
        Map<String, Object> updates = new HashMap<>();
        // The server update takes a field map, and only "name" is set here.
        updates.put("name", name);
        // Disabled while the request runs; onNameSaved and onSaveError turn it back on after a
        // failure.
        mRightButton.setEnabled(false);
        AppComponent.getInstance().downloadHelper().updateUserMap(updates)
                .map(SettingNickNameLookupFunction.create(name))
                .compose(bindUntilDestroy())
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(SettingNickNameSaveConsumer.create(this, name),
                        SettingNickNameErrorConsumer.create(this));
    }

    /**
     * Runs on the io thread: a saved name and the token returned with it are written to the stored
     * profile. The response is returned unchanged.
     */
    static Object updateCachedName(String name, Response response) {
        if (response.isSuccess()) {
            Profile profile = UserManager.getInstance().getUserInfo();
            profile.setName(name);
            // A successful response is expected to carry an UpdateUserInfoResult, and its token
            // replaces the stored one.
            profile.setToken(((UpdateUserInfoResult) response.getData()).getToken());
            UserManager.getRunningComponent().getSettings().profileDao().update(profile);
        }
        return response;
    }

    final void onNameSaved(String name, Response response) {
        if (response.isSuccess()) {
            Profile profile = UserManager.getInstance().getUserInfo();
            profile.setName(name);
            // The in-memory profile gets the same name and token as the stored one.
            profile.setToken(((UpdateUserInfoResult) response.getData()).getToken());
            UserManager.getInstance().setUserInfo(profile);
            finish();
        } else {
            mRightButton.setEnabled(true);
            showNetworkError();
        }
    }

    final void onSaveError(Throwable throwable) {
        mRightButton.setEnabled(true);
        showNetworkError();
    }
}
