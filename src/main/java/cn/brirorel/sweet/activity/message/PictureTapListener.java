package cn.brirorel.sweet.activity.message;

import android.view.View;

/**
 * Both tap callbacks close the viewer, wherever the tap lands.
 */
class PictureTapListener implements h.a.a.a.f_2.d_2 {

  final PictureViewActivity activity;

  PictureTapListener(PictureViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(View view, float x, float y) {
    activity.onBackPressed();
  }

  @Override
  public void a() {
    activity.onBackPressed();
  }
}
