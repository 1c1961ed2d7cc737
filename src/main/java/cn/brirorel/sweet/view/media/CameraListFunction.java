package cn.brirorel.sweet.view.media;

import java.util.List;

/**
 * Holds no state, so one shared instance serves every caller.
 */
final class CameraListFunction implements f.d.z {
  private static final f.d.z INSTANCE = new CameraListFunction();

  private CameraListFunction() {
  }

  @Override
  public Object a(Object o) {
    // The input must be a List, or the cast throws ClassCastException.
    return CameraFragment.mergeBitmaps((List) o);
  }

  public static f.d.z getInstance() {
    return INSTANCE;
  }
}
