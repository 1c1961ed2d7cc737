/*
 * A stateless RxJava mapping step that casts its input to a List and returns
 * CameraFragment.mergeBitmaps of it; one shared instance serves every caller.
 */
package cn.brirorel.sweet.view.media;

import java.util.List;

final class CameraListFunction implements rx.functions.Func1 {
  private static final rx.functions.Func1 INSTANCE = new CameraListFunction();

  private CameraListFunction() {
  }

  @Override
  public Object call(Object o) {
    return CameraFragment.mergeBitmaps((List) o);
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }
}
