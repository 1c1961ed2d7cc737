/*
 * Collects a new user's nickname, avatar, birthday and gender, optionally prefilled from a
 * third-party account passed in the intent, and submits them to the server. Each input handler
 * stores its value in a field and then calls updateSubmitButton, which shows the submit button
 * only when a name, an avatar file, a birthday and a gender are all present. Submitting uploads
 * the avatar file, then sends the profile map, writes the rebuilt Profile to the profile store on
 * an I/O thread, and on the main thread updates UserManager, initializes the app and opens
 * MainActivity. A failed response or an error in the chain puts the button into its error state
 * instead.
 */
package cn.brirorel.sweet.activity.account;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.MainActivity;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.activity.media.AlbumActivity;
import cn.brirorel.sweet.common.Gender;
import cn.brirorel.sweet.core.Avatar;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.Profile;
import cn.brirorel.sweet.model.ThirdAccountInfo;
import cn.brirorel.sweet.model.UpdateUserInfoResult;
import cn.brirorel.sweet.util.ActivityUtils;
import cn.brirorel.sweet.util.AppInitializer;
import cn.brirorel.sweet.util.DateUtils;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.util.StringUtils2;
import cn.brirorel.sweet.view.AlertDialog;

import com.tencent.upload.task.data.FileInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PersonalProfileActivity
        extends SweetBaseActivity  {
    public final String tag = PersonalProfileActivity.class.getSimpleName();

    /**
     * Request code passed to AlbumActivity.startForCapture and matched again in onActivityResult.
     */
    private static final int REQUEST_ALBUM = 1;

    /**
     * thirdAccountInfo may be null; prefillFromThirdAccount then leaves every field empty.
     */
    public static void start(Context context, @Nullable ThirdAccountInfo thirdAccountInfo) {
        Intent starter = new Intent(context, PersonalProfileActivity.class);
        starter.putExtra("KEY_THIRD_INFO", thirdAccountInfo);
        context.startActivity(starter);
    }

    @BindView(R.id.avatar) ImageView mAvatarView;
    @BindView(R.id.name) EditText mNameView;

    @BindView(R.id.birthday) TextView mBirthdayView;

    @BindView(R.id.group) RadioGroup mGenderSelectView;

    @BindView(R.id.complete) Button mSubmitView;

    /**
     * Also serves as a "warning already shown" flag: once true, showGenderWarning does nothing.
     */
    private boolean genderSelected;
    private boolean birthdaySelected;
    /**
     * Formatted text from onDateSet; it is sent as "birth" and copied into the Profile.
     */
    private String birthday;
    private String name;
    /**
     * Null until an album result arrives; updateSubmitButton requires it, and onDestroy deletes
     * the file.
     */
    File avatarFile;//头像文件


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.background_launcher);
        setContentView(R.layout.activity_personal_profile);
        ButterKnife.bind(this);
        // The listener is attached before prefillFromThirdAccount, so the programmatic check()
        // during prefill also goes through onCheckedChanged.
        mGenderSelectView.setOnCheckedChangeListener(this::onCheckedChanged);

        prefillFromThirdAccount();
    }


    /** 选择不同的性别时监控性别按钮状态并显示警告 */
    void onCheckedChanged(RadioGroup group, int checkedId) {
        ActivityUtils.hideSoftKeyboard(this);

        // Only the first gender change shows the dialog, because showGenderWarning sets
        // genderSelected before showing it.
        showGenderWarning();
        updateSubmitButton();
    }

    @OnTextChanged(R.id.name)
    void onTextChanged(Editable editable) {
        // Stored trimmed, so the name that is submitted and saved has no surrounding spaces.
        name = editable.toString().trim();
        updateSubmitButton();
    }

    private void prefillFromThirdAccount() {
        Intent intent = getIntent();
        ThirdAccountInfo accountInfo = intent.getParcelableExtra("KEY_THIRD_INFO");
        if (accountInfo != null) {
            name = accountInfo.getNickName();
            mNameView.setText(name);

            // Puts the caret after the prefilled nickname.
            mNameView.setSelection(mNameView.length());

            // Set before check() so the checked-change callback this triggers does not show the
            // gender warning.
            genderSelected = true;
            // Gender matches only when it equals the localized "man" string; any other value,
            // including null, selects the woman button.
            mGenderSelectView.check(getString(R.string.man).equals(accountInfo.getGender())
                    ? R.id.man_select
                    : R.id.woman_select);

            // The third-party avatar is loaded as a bitmap without animation and delivered to
            // AvatarBitmapTarget.
            com.bumptech.glide.Glide.with(this)
                    .load(accountInfo.getAvatarPath())
                    .asBitmap()
                    .dontAnimate()
                    .into(new AvatarBitmapTarget(this));

        }
    }

    private void showGenderWarning() {
        if (!genderSelected) {
            genderSelected = true;
            new AlertDialog.Builder(this)
                    .setMessage(R.string.warning_gender)
                    .setPositiveButton(R.string.ok, null)
                    .show();

        }

    }

    private void showBirthdayPicker() {
        // DatePicker months are 0-based, so the initial month 1 opens on February 1, 1990.
        DatePickerDialog dialoger = new DatePickerDialog(this, this::onDateSet, 1990, 1, 1);
        dialoger.show();
        // Caps selectable dates at the current server time, so the picker never accepts a future
        // birthday.
        dialoger.getDatePicker().setMaxDate(DateUtils.getCurrentServerTime());
    }

    /** 生日选择后显示生日 */
    final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The month is shifted back to 1-based: picking March 5, 1990 gives month 2, which is
        // formatted as 3.
        birthday = getString(R.string.d0d0d, year, month + 1, day);

        mBirthdayView.setText(birthday);
        birthdaySelected = true;
        updateSubmitButton();
    }


    /** 阻止物理键返回 */
    @Override
    public void onBackPressed() {

    }

    /** 改变提交按钮的状态 */

    final void updateSubmitButton() {
        // getCheckedRadioButtonId returns -1 while no radio button is checked.
        boolean enable = !StringUtils2.isEmpty(name) && avatarFile != null
                && birthdaySelected && mGenderSelectView.getCheckedRadioButtonId() != -1;
        // INVISIBLE rather than GONE keeps the button's space in the layout while it is hidden.
        mSubmitView.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }


    /** 显示为进行中的按钮 */

    private void showUploading() {
        // showSubmitError reverses both changes when the submission fails.
        mSubmitView.setActivated(false);
        mSubmitView.setText(R.string.msg_upload);
    }


    /** 获取相片 */
    @OnClick(R.id.avatar)
    void captureAvatar() {
        ActivityUtils.hideSoftKeyboard(this);
        // The chosen picture comes back through onActivityResult under REQUEST_ALBUM.
        AlbumActivity.startForCapture(this, REQUEST_ALBUM);
    }

    /** 完善个人信息后进入 {@link MainActivity} */
    @OnClick({R.id.birthday, R.id.complete, R.id.gender_select})
    void onClick(View view) {
        ActivityUtils.hideSoftKeyboard(this);

        switch (view.getId()) {
            case R.id.birthday:
                showBirthdayPicker();
                break;
            case R.id.complete:
                showUploading();
                mNameView.clearFocus();

                Map<String, Object> map = new HashMap<>();

                // "birth" is included only when a date was picked.
                if (!StringUtils2.isEmpty(this.birthday)) {
                    map.put("birth", this.birthday);
                }

                map.put("name", name);//要修改的用户昵称
                // The avatar value is the current avatar version plus one, the same increment
                // buildProfile applies locally.
                map.put("avatar", UserManager.getInstance().getUserInfo().getAvatarVersion() + 1);//要修改的用户头像
                // 1 for the man button and 0 otherwise, matching the value buildProfile passes to
                // Gender.fromValue.
                map.put("sex", mGenderSelectView.getCheckedRadioButtonId() == R.id.man_select ? 1 : 0);

                int uid = UserManager.getInstance().getCurrentUid();
                showLoading();
                // The avatar upload runs first; only after it emits does flatMap send the profile
                // update, and map then stores the result, all on the I/O scheduler before results
                // switch to the main thread.
                Avatar.uploadAvatar(uid, avatarFile)
                        .flatMap(info -> buildUploadCall(map, info))
                        .map(this::updateCurrentUser)
                        .observeOn(RxSchedulers.mainThread())
                        .subscribeOn(RxSchedulers.io())
                        .compose(bindUntilDestroy())
                        .subscribe(this::onProfileSaved, this::onProfileError);
                break;
            default:
                break;
        }
    }

    private Response updateCurrentUser(Response response) {
        // Only a successful response is written to the store; a failed one passes through
        // unchanged so onProfileSaved can show the error.
        if (response.isSuccess()) {
            Profile profile = buildProfile(response);
            // Runs on the I/O scheduler, because this map step comes before observeOn in the
            // chain.
            UserManager.getRunningComponent().okHttpClient().profileStore().insertOrReplace(profile);
        }
        return response;
    }

    void onProfileSaved(Response response) {
        hideLoading();
        if (response.isSuccess()) {

            Profile profile = buildProfile(response);
            UserManager.getInstance().setUserInfo(profile);
            // The user info is set before the app is initialized and MainActivity is started, and
            // finish() removes this screen from the back stack.
            AppInitializer.initialize(this.getApplicationContext());
            MainActivity.start(this);
            finish();
        } else {
            showSubmitError();
        }
    }

    /**
     * Reached when the upload, the update call or the store write throws.
     */
    void onProfileError(Throwable error) {
        hideLoading();
        showSubmitError();
        showRequestError();
    }

    /** 显示错误 */

    private void showSubmitError() {
        mSubmitView.setText(R.string.msg_error_profile);
        mSubmitView.setActivated(true);
    }

    /** 创建个人信息 */
    Profile buildProfile(Response<UpdateUserInfoResult> response) {
        // The new values are written into the Profile that getUserInfo returns, and then the token
        // and avatar version from this submission are applied.
        Profile profile = UserManager.getInstance().getUserInfo();

        profile.setName(name);
        profile.setGender(Gender.fromValue(mGenderSelectView.getCheckedRadioButtonId() == R.id.man_select ? 1 : 0));
        profile.setBirthDay(birthday);
        profile.setToken(response.getData().getToken());
        profile.setAvatar(profile.getAvatarVersion() + 1);
        return profile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or a result without data leaves the current avatar unchanged.
        if (resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            if ((REQUEST_ALBUM == requestCode) && uri != null) {
                Avatar.loadUri(com.bumptech.glide.Glide.with(this), uri, mAvatarView);
                // The file is built from the URI's path and is uploaded only when the user
                // submits.
                avatarFile = new File(uri.getPath());
                updateSubmitButton();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The picked avatar file is removed when the screen is destroyed, whether or not it was
        // submitted.
        if (avatarFile != null && avatarFile.exists()) {
            avatarFile.delete();
        }
    }


    /**
     * Used as the flatMap step after the avatar upload; it returns the update call built from the
     * profile map.
     */
    static rx.Observable<Response<UpdateUserInfoResult>> buildUploadCall(Map<String, Object> object, FileInfo info) {
        return AppComponent.getInstance().downloadHelper()
                .updateUserMap(object);
    }
}
