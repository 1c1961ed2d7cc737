/*
 * Rx mapping step that turns each emitted File into a viewer, carrying the stored ratio (kept as
 * type) into createViewerFromFile.
 */
package cn.brirorel.sweet.core.load;

import rx.functions.Func1;

import java.io.File;

final class ViewerFromFileFunc implements Func1 {
  private final int type;

  private ViewerFromFileFunc(int type) {
    this.type = type;
  }

  public static ViewerFromFileFunc create(int type) {
    return new ViewerFromFileFunc(type);
  }

  @Override
  public Object call(Object file) {
    return Picture3DLoadUtil.createViewerFromFile(type, (File) file);
  }
}
