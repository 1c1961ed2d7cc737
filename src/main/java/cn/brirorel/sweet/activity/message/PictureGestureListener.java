package cn.brirorel.sweet.activity.message;

import android.view.MotionEvent;

class PictureGestureListener extends h.a.a.a.c_2 {

  final PictureViewActivity activity;

  PictureGestureListener(PictureViewActivity activity, h.a.a.a.f_2 photoViewAttacher) {
    super(photoViewAttacher);
    this.activity = activity;
}

  @Override
  public boolean onDoubleTap(MotionEvent ev) {
  // With no controller yet, the double tap is not consumed.
  if (activity.imageController == null) {
    return false;
  }
  try {
     final float scale = activity.imageController.getScale();
     final float x = ev.getX();
     final float y = ev.getY();
     // Below maximum scale, a is given the maximum scale and the tap point. Otherwise it is given
     // the minimum.
     if (scale < activity.imageController.getMaximumScale()) {
         activity.imageController.a(activity.imageController.getMaximumScale(), x, y, true);
     } else {
         activity.imageController.a(activity.imageController.getMinimumScale(), x, y, true);
     }
  }
  catch (ArrayIndexOutOfBoundsException ignored) {
  }
  // An out-of-bounds index during the scale change is swallowed, and the tap still counts as
  // handled.
  return true;
  }
}
