/*
 * Photo tap listener that closes PictureViewActivity by sending it a back press on each tap on the
 * photo.
 */
package cn.brirorel.sweet.activity.message;

import android.view.View;

class PictureTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {

  final PictureViewActivity activity;

  PictureTapListener(PictureViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPhotoTap(View view, float x, float y) {
    activity.onBackPressed();
  }

  public void a() {
    activity.onBackPressed();
  }
}
