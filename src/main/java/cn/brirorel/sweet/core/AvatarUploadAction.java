/*
 * Fade-end callback for a CrossFadeDrawable that hands the drawable and its circle bitmap, both
 * fixed at construction, to the owning AvatarTarget's setIfCurrent.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.drawable.CircleBitmapDrawable;
import cn.brirorel.sweet.drawable.CrossFadeDrawable;

final class AvatarUploadAction implements CrossFadeDrawable.OnFadeEndListener {

  private final Avatar.AvatarTarget owner;
  private final CrossFadeDrawable uploader;
  private final CircleBitmapDrawable callback;

  AvatarUploadAction(Avatar.AvatarTarget owner, CrossFadeDrawable uploader, CircleBitmapDrawable callback) {
    super();
    this.owner = owner;
    this.uploader = uploader;
    this.callback = callback;
  }

  @Override
  public void onFadeEnd() {
    // The target receives both drawables and applies its own current-ness check.
    owner.setIfCurrent(uploader, callback);
  }
}
