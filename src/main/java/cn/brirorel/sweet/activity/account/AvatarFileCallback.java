/*
 * Receives the saved avatar file on the main thread. It stores the file on the profile activity,
 * refreshes the submit button and reloads the avatar view from the file's URI through Glide.
 */
package cn.brirorel.sweet.activity.account;

import android.net.Uri;

import cn.brirorel.sweet.core.Avatar;
import cn.brirorel.sweet.util.DefaultSubscriber;

import java.io.File;

class AvatarFileCallback extends DefaultSubscriber {
  final AvatarBitmapTarget target;

  AvatarFileCallback(AvatarBitmapTarget target) {
    this.target = target;
  }

  @Override
  public void onNext(Object value) {
    // The cast assumes the upstream map emitted a File, as AvatarFileSaver does.
    onAvatarSaved((File) value);
  }

  public void onAvatarSaved(File avatarFile) {
    super.onNext(avatarFile);

    target.activity.avatarFile = avatarFile;
    target.activity.updateSubmitButton();
    Avatar.loadUri(com.bumptech.glide.Glide.with(target.activity), Uri.fromFile(avatarFile), target.activity.mAvatarView);
  }
}
