package cn.brirorel.sweet.core.load;

import f.d.z;

import java.io.File;

/**
 * Builds a VideoSeeker from a downloaded File's path, passing type on as reduceRatio.
 */
final class ViewerFromFileFunc implements z {
  private final int type;

  private ViewerFromFileFunc(int type) {
    this.type = type;
  }

  public static ViewerFromFileFunc create(int type) {
    return new ViewerFromFileFunc(type);
  }

  @Override
  public Object a(Object file) {
    return Picture3DLoadUtil.createViewerFromFile(type, (File) file);
  }
}
