/*
 * Shows the account settings and opens a screen for each entry. The phone number row shows the
 * bound number from the current profile and is redrawn whenever onUpdateProfile receives a
 * profile. Changing or binding the number goes through a confirm dialog into
 * ForgetPasswordActivity in the matching mode. Logging out takes two steps: onLogoutConfirmed
 * shows a loading state and stops the user service, and onLogout later hides that state and
 * replaces the whole task with SelectLoginOrRegisterActivity.
 */
package cn.brirorel.sweet.activity.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SelectLoginOrRegisterActivity;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.model.Profile;
import cn.brirorel.sweet.util.StringUtils2;
import cn.brirorel.sweet.view.AlertDialog;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import cn.brirorel.sweet.widget.SimpleTextItem;

/**
 * Settings: bound phone number, password, privacy, black list and log out.
 */
public class SettingActivity extends SweetBaseActivity {

    SimpleTextItem mPhoneNumberView;
    SimpleTextItem mPasswordView;
    ActionableTitleBar mTitleBar;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    /**
     * Closes the screens above an existing SettingActivity, e.g. after binding a phone number.
     */
    public static void startClearTop(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        // With SINGLE_TOP as well, an existing SettingActivity is kept and receives the intent
        // through onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);
        ButterKnife.bind(this);
        mTitleBar.setTitle(R.string.title_setting);
        mTitleBar.setActivityBackAction(this);
        showPhoneNumber(UserManager.getInstance().getUserInfo());
        registerEvents();
    }

    private void showPhoneNumber(Profile profile) {
        String phoneNumber = profile.getPhoneNumber();
        // With no bound number the row shows the bare label; otherwise the label and the number
        // are joined by two spaces.
        if (StringUtils2.isEmpty(phoneNumber)) {
            mPhoneNumberView.setText(R.string.phone_number);
        } else {
            mPhoneNumberView.setText(getString(R.string.phone_number) + "  " + phoneNumber);
        }
    }

    /**
     * Without a bound number the dialog offers binding one, otherwise changing it.
     */
    void onPhoneNumberItemClick() {
        boolean bound = !StringUtils2.isEmpty(UserManager.getInstance().getUserInfo().getPhoneNumber());
        // The mode is chosen now and carried by the dialog listener, so the screen that opens
        // matches the dialog text shown.
        int mode = bound ? ForgetPasswordActivity.MODE_CHANGE_PHONE : ForgetPasswordActivity.MODE_BIND_PHONE;
        new AlertDialog.Builder(this)
                .setTitle(bound ? R.string.title_change_phone : R.string.title_bind_phone)
                .setMessage(bound ? R.string.msg_change_phone : R.string.msg_bind_phone)
                .setPositiveButton(R.string.ok, SettingDialogClickListener.create(this, mode))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    final void openForgetPassword(int which, DialogInterface dialog, int button) {
        // which is the ForgetPasswordActivity mode; the dialog and button arguments are not used.
        ForgetPasswordActivity.start(this, which);
    }

    void onModifyPwdClick() {
        ModifyPwdActivity.start(this);
    }

    /**
     * One privacy entry leads to both privacy screens: who may message me and who sees my stories.
     */
    void onPricyCLick() {
        new AlertDialog.Builder(this)
                .addItem(R.string.title_send_msg, this::openMessagePrivacy)
                .addItem(R.string.title_story, this::openStoryPrivacy)
                .show();
    }

    private void openMessagePrivacy(DialogInterface dialog, int which) {
        MessagePrivacyActivity.start(this);
    }

    private void openStoryPrivacy(DialogInterface dialog, int which) {
        StoryPrivacyActivity.start(this);
    }

    void onBlackListClick() {
        BlackListActivity.start(this);
    }

    void onLogoutButtonClick() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.msg_logout)
                .setPositiveButton(R.string.ok, SettingDialogOkListener.create(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * CoreService posts "logout_event" when the user is stopped, which reaches onLogout.
     */
    final void onLogoutConfirmed(DialogInterface dialog, int button) {
        // The loading state stays up until onLogout hides it.
        showLoading();
        UserManager.getInstance().stopService();
    }

    void onLogout() {
        hideLoading();
        Intent intent = new Intent(this, SelectLoginOrRegisterActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity of the task, so Back cannot return to a
        // logged-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    void onUpdateProfile(Profile profile) {
        // On this screen only the phone number row depends on the profile, so only that row is
        // redrawn.
        showPhoneNumber(profile);
    }
}
