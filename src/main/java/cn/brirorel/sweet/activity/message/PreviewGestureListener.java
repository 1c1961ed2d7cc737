/*
 * Double-tap zoom toggle for a page in PreviewActivity: it zooms the controller passed in to its
 * maximum scale at the tap point, or back to minimum once at maximum.
 */
package cn.brirorel.sweet.activity.message;

import android.view.MotionEvent;

class PreviewGestureListener extends uk.co.senab.photoview.DefaultOnDoubleTapListener {

  final PreviewActivity activity;

  /**
   * Zoom is driven by this controller, not by the attacher handed to the superclass, though both
   * may be the same object.
   */
  final uk.co.senab.photoview.PhotoViewAttacher photoView;

  PreviewGestureListener(PreviewActivity activity,
      uk.co.senab.photoview.PhotoViewAttacher photoViewAttacher, uk.co.senab.photoview.PhotoViewAttacher controller) {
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
      if (scale < photoView.getMaximumScale()) {
        photoView.setScale(photoView.getMaximumScale(), x, y, true);
      } else {
        photoView.setScale(photoView.getMinimumScale(), x, y, true);
      }
    }
    catch (ArrayIndexOutOfBoundsException ignored) {
    }
    return true;
  }
}
