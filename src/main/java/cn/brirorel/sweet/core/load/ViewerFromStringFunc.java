package cn.brirorel.sweet.core.load;

import f.d.z;

/**
 * Builds a VideoSeeker from a path string, passing type on as reduceRatio.
 */
final class ViewerFromStringFunc implements z {
  private final int type;

  private ViewerFromStringFunc(int type) {
    this.type = type;
  }

  public static ViewerFromStringFunc create(int type) {
    return new ViewerFromStringFunc(type);
  }

  @Override
  public Object a(Object url) {
    return Picture3DLoadUtil.createViewer(type, (String) url);
  }
}
