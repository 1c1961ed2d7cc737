/*
 * Geometry helpers for gestures: distance, midpoint and angle between the first two pointers of a
 * MotionEvent, which must hold at least two pointers.
 */
package cn.brirorel.sweet.widget.editor;

import android.graphics.PointF;
import android.view.MotionEvent;

final class MotionGeometry {
  private MotionGeometry() {
  }

  public static float getSpan(MotionEvent event) {
    return distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
  }

  public static float distance(float x1, float y1, float x2, float y2) {
    float x = x2 - x1;
    float y = y2 - y1;
    // For (0,0) and (3,4) this gives 5.
    return PointF.length(x, y);
  }

  public static void getMidpoint(MotionEvent event, PointF point) {
    float x = (event.getX(1) + event.getX(0)) / 2f;
    float y = (event.getY(1) + event.getY(0)) / 2f;
    point.set(x, y);
  }

  // Angle in degrees of the line between the first two pointers.
  public static float getAngle(MotionEvent event) {
    return angleBetween(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
  }

  public static float angleBetween(float x1, float y1, float x2, float y2) {
    // Gives the direction from the second point to the first, between -180 and 180; screen y grows
    // downward, so (0,1) seen from (0,0) gives 90.
    return (float) Math.toDegrees(Math.atan2(y1 - y2, x1 - x2));
  }
}
