/*
 * Shows and edits the signed-in user's profile. onResume fills each row from the profile held by
 * UserManager. Gender and birthday are edited here through a dialog and a date picker, each
 * sending a one-key map through updateUserMap. On success the new value and the returned token go
 * into the profile, which is stored in the settings dao, set on UserManager and redrawn. An image
 * picked from the album is uploaded, then an avatar version one above the current one is sent; a
 * saved version evicts the cached avatar.
 */
package cn.brirorel.sweet.activity.account;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.view.View;

import butterknife.ButterKnife;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.activity.media.AlbumActivity;
import cn.brirorel.sweet.common.Gender;
import cn.brirorel.sweet.core.Avatar;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.Profile;
import cn.brirorel.sweet.model.UpdateUserInfoResult;
import cn.brirorel.sweet.util.DateUtils;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.view.AlertDialog;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import cn.brirorel.sweet.widget.SimpleTextItem;

import com.tencent.upload.task.data.FileInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's own profile: avatar, nickname, account, gender, birthday and signature.
 */
public class PersonalPageActivity extends SweetBaseActivity {

    /**
     * Ties the album result in onActivityResult to the capture started from the avatar container.
     */
    private static final int REQUEST_ALBUM = 1;

    ActionableTitleBar mTitleBar;
    ImageView mAvatarView;
    LinearLayout mAvatarContainer;
    SimpleTextItem mNickNameView;
    SimpleTextItem mAccountView;
    SimpleTextItem mGenderView;
    SimpleTextItem mBirthdayView;
    SimpleTextItem mSignatureView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonalPageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_page);
        ButterKnife.bind(this);
        mTitleBar.setTitle(R.string.title_personal_page);
        mTitleBar.setActivityBackAction(this);
        // Both listeners are shared instances that hold no activity, which is why the account and
        // gender handlers are static and work from the clicked view.
        mAccountView.setOnClickListener(PersonalPageClickListener.getInstance());
        mGenderView.setOnClickListener(PersonalPageSecondClickListener.getInstance());
        // The avatar is loaded once here rather than in onResume.
        loadAvatar();
    }

    /**
     * Rebinds on every return, so edits made on the nickname, account and signature screens show.
     */
    @Override
    protected void onResume() {
        super.onResume();
        bindProfile(UserManager.getInstance().getUserInfo());
    }

    private void bindProfile(Profile profile) {
        showItem(mNickNameView, R.string.nick_name, profile.getName());
        showItem(mAccountView, R.string.account_name, profile.getAccount());
        showItem(mGenderView, R.string.gender,
                profile.getGender() == null ? null : profile.getGender().getLabel(this));
        showItem(mBirthdayView, R.string.birthday,
                DateUtils.isValidDate(profile.getBirthDay()) ? profile.getBirthDay() : null);
        showItem(mSignatureView, R.string.signature, profile.getSignature());
    }

    private void showItem(SimpleTextItem item, int nameRes, String value) {
        // A label "Gender" with value "x" gives "Gender  x", with two spaces; a null value leaves
        // the bare label.
        item.setText(value == null ? getString(nameRes) : getString(nameRes) + "  " + value);
    }

    final void loadAvatar() {
        Avatar.load(this, UserManager.getInstance().getCurrentUid(), mAvatarView);
    }

    void onAvatarClick() {
        AvatarPreviewActivity.start(this, mAvatarView, UserManager.getInstance().getCurrentUid());
    }

    void onAvatarContainerClick() {
        // The picked image comes back in onActivityResult under REQUEST_ALBUM.
        AlbumActivity.startForCapture(this, REQUEST_ALBUM);
    }

    void onNameItemClick() {
        SettingNickNameActivity.start(this);
    }

    static void onAccountItemClick(View view) {
        SettingAccountActivity.start(view.getContext());
    }

    /**
     * The choices are listed man first, so position 0 sends 1 (man) and position 1 sends 0.
     */
    static void onGenderItemClick(View view) {
        Context context = view.getContext();
        // Unwraps ContextWrapper layers until the activity itself is reached, since a view's
        // context can be a wrapper around it. The cast below needs the clicked view to belong to a
        // PersonalPageActivity.
        while (!(context instanceof PersonalPageActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        PersonalPageActivity activity = (PersonalPageActivity) context;
        // The holder carries the activity to the dialog's item listener, because the listener is
        // built in this static method.
        GenderListener holder = new GenderListener(activity);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.gender)
                .setItems(new CharSequence[] {activity.getString(R.string.man), activity.getString(R.string.woman)},
                        PersonalPageDialogClickListener.create(holder))
                .show();
    }

    static void onGenderPicked(GenderListener holder, DialogInterface dialog, int which) {
        // Any position other than 0 counts as woman.
        holder.activity.saveGender(which == 0 ? Gender.MAN.getGender() : Gender.WOMAN.getGender());
    }

    private void saveGender(int sex) {
        Map<String, Object> updates = new HashMap<>();
        updates.put("sex", sex);
        // Runs on the io scheduler and delivers on the main thread, so onGenderSaved can redraw
        // the rows.
        AppComponent.getInstance().downloadHelper().updateUserMap(updates)
                .compose(bindUntilDestroy())
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> onGenderSaved(sex, response), PersonalPageErrorConsumer.create(this));
    }

    private void onGenderSaved(int sex, Response<UpdateUserInfoResult> response) {
        if (response.isSuccess()) {
            Profile profile = UserManager.getInstance().getUserInfo();
            // Gender.fromValue turns the int that was sent back into the enum kept in the profile.
            profile.setGender(Gender.fromValue(sex));
            // Each successful update returns a token, and it replaces the profile's old one before
            // the profile is saved.
            profile.setToken(response.getData().getToken());
            saveProfile(profile);
        } else {
            showNetworkError();
        }
    }

    void showBirthdayDatePicker() {
        // The month argument is zero-based, so the picker opens on 1 February 1990.
        DatePickerDialog dialog = new DatePickerDialog(this, PersonalPageDateSetListener.create(this), 1990, 1, 1);
        dialog.show();
        // Dates later than the server's current time cannot be picked.
        dialog.getDatePicker().setMaxDate(DateUtils.getCurrentServerTime());
    }

    final void onBirthdaySet(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker's month is zero-based, so picking 3 March 2000 arrives as month 2 and is sent
        // as 3.
        String birthday = getString(R.string.d0d0d, year, month + 1, dayOfMonth);
        Map<String, Object> updates = new HashMap<>();
        updates.put("birth", birthday);
        // The consumer carries the birthday string sent here, so the same text is stored on
        // success.
        AppComponent.getInstance().downloadHelper().updateUserMap(updates)
                .compose(bindUntilDestroy())
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(PersonalPageNamedConsumer.create(this, birthday), PersonalPageErrorConsumer.create(this));
    }

    final void onBirthdaySaved(String birthday, Response response) {
        if (response.isSuccess()) {
            Profile profile = UserManager.getInstance().getUserInfo();
            profile.setBirthDay(birthday);
            // The response is raw, so its data is cast to UpdateUserInfoResult to read the new
            // token.
            profile.setToken(((UpdateUserInfoResult) response.getData()).getToken());
            saveProfile(profile);
        } else {
            showNetworkError();
        }
    }

    private void saveProfile(Profile profile) {
        // The profile is written to the dao first, then set on UserManager, then redrawn, so the
        // screen and later reads show the same values.
        UserManager.getRunningComponent().getSettings().profileDao().update(profile);
        UserManager.getInstance().setUserInfo(profile);
        bindProfile(profile);
    }

    void onSignatureItemClick() {
        SignatureEditActivity.start(this);
    }

    /**
     * Runs on the io thread: a saved signature is written to the stored profile. The response is
     * returned unchanged.
     */
    static Object onSignatureSaved(String signature, Response response) {
        if (response.isSuccess()) {
            Profile profile = UserManager.getInstance().getUserInfo();
            profile.setSignature(signature);
            // Only the dao is written here, and no views are touched, since this runs off the main
            // thread.
            UserManager.getRunningComponent().getSettings().profileDao().update(profile);
        }
        return response;
    }

    final void onLoadError(Throwable throwable) {
        showNetworkError();
    }

    /**
     * Sends the new avatar version once the file is uploaded.
     */
    static Object buildAvatarRequest(int avatarVersion, FileInfo info) {
        Map<String, Object> updates = new HashMap<>();
        // Only the avatar version is sent; the FileInfo from the upload is not read.
        updates.put("avatar", avatarVersion);
        return AppComponent.getInstance().downloadHelper().updateUserMap(updates);
    }

    /**
     * A saved version makes the cached avatar stale; PersonalPageUploadCallback stores the
     * version.
     */
    static Object saveAvatarId(int avatarVersion, Response response) {
        if (response.isSuccess()) {
            // The cached avatar is evicted only on success, so a failed save keeps showing the old
            // one.
            Avatar.evict(UserManager.getInstance().getCurrentUid());
        }
        return response;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the album request with an OK result and an intent; a cancel or missing data
        // does nothing.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                // The URI's path is used directly as a file path.
                uploadAvatar(new File(uri.getPath()));
            }
        }
    }

    private void uploadAvatar(File file) {
        // The next version is one above the stored one: a stored 4 sends 5, and the callback gets
        // the same 5.
        int avatarVersion = UserManager.getInstance().getUserInfo().getAvatar() + 1;
        // The upload's FileInfo is turned into the update request by PersonalPageFileInfoFunction,
        // and that response is mapped by PersonalPageResultFunction. Both are given the same
        // version.
        Avatar.uploadAvatar(UserManager.getInstance().getCurrentUid(), file)
                .flatMap(PersonalPageFileInfoFunction.create(avatarVersion))
                .map(PersonalPageResultFunction.create(avatarVersion))
                .compose(bindUntilDestroy())
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new PersonalPageUploadCallback(this, avatarVersion, file));
    }

    /**
     * Holds the screen for the gender dialog's item listener.
     */
    static class GenderListener {
        final PersonalPageActivity activity;

        GenderListener(PersonalPageActivity activity) {
            this.activity = activity;
        }
    }
}
