/*
 * Rx mapping step that turns a local path string into a viewer through createViewer, passing the
 * stored ratio along.
 */
package cn.brirorel.sweet.core.load;

import rx.functions.Func1;

final class ViewerFromStringFunc implements Func1 {
  private final int type;

  private ViewerFromStringFunc(int type) {
    this.type = type;
  }

  public static ViewerFromStringFunc create(int type) {
    return new ViewerFromStringFunc(type);
  }

  @Override
  public Object call(Object url) {
    return Picture3DLoadUtil.createViewer(type, (String) url);
  }
}
