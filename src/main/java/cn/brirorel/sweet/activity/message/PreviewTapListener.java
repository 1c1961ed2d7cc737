/*
 * Photo tap listener that closes PreviewActivity by sending it a back press on each tap on the
 * photo.
 */
package cn.brirorel.sweet.activity.message;

import android.view.View;

class PreviewTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {

  final PreviewActivity activity;

  PreviewTapListener(PreviewActivity activity) {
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
