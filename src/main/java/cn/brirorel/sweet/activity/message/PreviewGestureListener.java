package cn.brirorel.sweet.activity.message;

import android.view.MotionEvent;

class PreviewGestureListener extends h.a.a.a.c_2 {

  final PreviewActivity activity;

  /**
   * This is the controller passed in, kept apart from the attacher given to super.
   */
  final h.a.a.a.f_2 photoView;

  PreviewGestureListener(PreviewActivity activity,
      h.a.a.a.f_2 photoViewAttacher, h.a.a.a.f_2 controller) {
    super(photoViewAttacher);
    this.activity = activity;
    photoView = controller;
  }

  @Override
  public boolean onDoubleTap(MotionEvent ev) {
    try {
      final float scale = photoView.getScale();
      final float x = ev.getX();
      final float y = ev.getY();
      // Below maximum scale, a gets the maximum, otherwise the minimum. An out-of-bounds index is
      // ignored.
      if (scale < photoView.getMaximumScale()) {
        photoView.a(photoView.getMaximumScale(), x, y, true);
      } else {
        photoView.a(photoView.getMinimumScale(), x, y, true);
      }
    }
    catch (ArrayIndexOutOfBoundsException ignored) {
    }
    return true;
  }
}
