/*
 * Receives a bitmap from a Glide load, shows it in the profile activity's avatar view at once,
 * then writes it to a JPEG file off the main thread. The RxJava chain runs the write through
 * AvatarFileSaver on the background scheduler and delivers the file on the main thread to
 * AvatarFileCallback. The chain is bound to the activity's destroy, so the callback is dropped
 * once the activity is gone.
 */
package cn.brirorel.sweet.activity.account;

import android.graphics.Bitmap;

import cn.brirorel.sweet.core.CacheDirs;
import cn.brirorel.sweet.util.RxSchedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class AvatarBitmapTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
  final PersonalProfileActivity activity;

  AvatarBitmapTarget (PersonalProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
    activity.mAvatarView.setImageBitmap(resource);

    // A single null item starts the chain, and the map step does the actual work.
    rx.Observable.just((Object) null)
        .map(AvatarFileSaver.create(this, resource))
        .subscribeOn(RxSchedulers.background())
        .observeOn(RxSchedulers.mainThread())
        .compose(activity.bindUntilDestroy())
        .subscribe(new AvatarFileCallback(AvatarBitmapTarget.this));
  }

  // Writes the bitmap as a JPEG into a temp file; an exception is thrown if writing failed.
  File saveAvatarToFile(Bitmap bitmap, Object ignore) {
    FileOutputStream out = null;
    File file = CacheDirs.timestampedDir(CacheDirs.DirType.TEMP, "vatar", ".jpg");
    try {
      out = new FileOutputStream(file);
      // compress returns false instead of throwing when encoding fails, so that case is turned
      // into an exception that reaches the same close-and-rethrow path.
      if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
        throw new IOException("JPEG compression failed");
      }
      out.close();
    } catch (Exception e) {
      if (out != null) {
        try {
          out.close();
        } catch (IOException e1) {
          e1.printStackTrace();
        }
      }
      // Rethrowing unchecked lets the Rx map step turn any failure into onError instead of
      // emitting a file.
      throw new RuntimeException(e);
    }
    return file;
  }
}
