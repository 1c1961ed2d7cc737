/*
 * Turns GestureDetector callbacks into Picture3DView actions. Confirmed single taps and double
 * taps go to the view's tap listener, and scroll gestures pan the view through scrollViewer.
 */
package cn.brirorel.sweet.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Class that listens to user gesture events on the screen.
 */
class PictureGestureListener extends GestureDetector.SimpleOnGestureListener {
  final Picture3DView picture;

  PictureGestureListener( Picture3DView newView ) {
    super();
    this.picture = newView;
  }

  @Override
  public boolean onSingleTapConfirmed( MotionEvent arg0 ) {
    // Returning false when no tap listener is set reports the tap as unhandled to the detector.
    if( null != picture.tapListener ) {
      this.picture.tapListener.onSingleTap(this.picture);
      return true;
    }
    return false;
  }

  @Override
  public boolean onDoubleTap( MotionEvent arg0 ) {
    if( null != picture.tapListener ) {
      this.picture.tapListener.onDoubleTap(this.picture);
      return true;
    }
    return false;
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    // Scrolls are always consumed, tap listener or not. The distances are the deltas
    // GestureDetector reports since the previous scroll event.
    this.picture.scrollViewer(distanceX, distanceY);
    return true;
  }
}
