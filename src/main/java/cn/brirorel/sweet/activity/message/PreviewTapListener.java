package cn.brirorel.sweet.activity.message;

import android.view.View;

/**
 * Both tap callbacks leave the preview, wherever the tap lands.
 */
class PreviewTapListener implements h.a.a.a.f_2.d_2 {

  final PreviewActivity activity;

  PreviewTapListener(PreviewActivity activity) {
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
