/*
 * Double-tap handler for PictureViewActivity's image: it zooms to maximum scale at the tap point,
 * or back to minimum once already at maximum.
 */
package cn.brirorel.sweet.activity.message;

import android.view.MotionEvent;

class PictureGestureListener extends uk.co.senab.photoview.DefaultOnDoubleTapListener {

  final PictureViewActivity activity;

  PictureGestureListener(PictureViewActivity activity, uk.co.senab.photoview.PhotoViewAttacher photoViewAttacher) {
    super(photoViewAttacher);
    this.activity = activity;
}

  @Override
  public boolean onDoubleTap(MotionEvent ev) {
  // Returning false while no controller exists leaves the tap unconsumed.
  if (activity.imageController == null) {
    return false;
  }
  try {
     final float scale = activity.imageController.getScale();
     final float x = ev.getX();
     final float y = ev.getY();
     // Example: with scale 1.5 and maximum 3 the image zooms to 3 at the tap, and at 3 it returns
     // to the minimum.
     if (scale < activity.imageController.getMaximumScale()) {
         activity.imageController.setScale(activity.imageController.getMaximumScale(), x, y, true);
     } else {
         activity.imageController.setScale(activity.imageController.getMinimumScale(), x, y, true);
     }
  }
  catch (ArrayIndexOutOfBoundsException ignored) {
  }
  return true;
  }
}
