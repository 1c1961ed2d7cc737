/*
 * Subscriber for the avatar-update request. On a successful Response it stores the captured index
 * as the profile's avatar and saves the profile; otherwise it shows an upload-error snackbar.
 * Every outcome, including onError, reloads the avatar and deletes the local file.
 */
package cn.brirorel.sweet.activity.account;

import android.support.design.widget.Snackbar;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.core.ProfileManager;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.Profile;
import cn.brirorel.sweet.model.UpdateUserInfoResult;
import cn.brirorel.sweet.util.DefaultSubscriber;
import cn.brirorel.sweet.io.FileUtils;

import java.io.File;

class PersonalPageUploadCallback extends DefaultSubscriber {
  final PersonalPageActivity activity;
  final int index;
  final File file;

  PersonalPageUploadCallback(PersonalPageActivity activity, int index, File file) {
    this.activity = activity;
    this.index = index;
    this.file = file;
  }

  @Override
  public void onNext(Object data) {
    handleUploadResult((Response<UpdateUserInfoResult>) data);
  }

  public void handleUploadResult(Response<UpdateUserInfoResult> response) {
    if (response.isSuccess()) {
      // The profile is read, changed and written back through ProfileManager, so the new index is
      // stored before loadAvatar runs.
      final Profile profile = ProfileManager.getInstance().getProfile();
      profile.setAvatar(index);
      ProfileManager.getInstance().saveProfile(profile);
      activity.loadAvatar();
    } else {
      // loadAvatar runs on failure too, so the avatar view is refreshed whatever the outcome.
      Snackbar.make(activity.mTitleBar, R.string.msg_error_upload, Snackbar.LENGTH_SHORT).show();
      activity.loadAvatar();
    }
    // The local upload file is no longer needed once the request has finished.
    FileUtils.deleteFile(file);
  }

  @Override
  public void onError(Throwable error) {
    // The parent subscriber's error handling runs first, followed by the same snackbar, reload and
    // file cleanup as a failed response.
    super.onError(error);
    Snackbar.make(activity.mTitleBar, R.string.msg_error_upload, Snackbar.LENGTH_SHORT).show();
    activity.loadAvatar();
    FileUtils.deleteFile(file);
  }
}
