/*
 * Rx success callback for local viewers. It keeps the weak view reference and path, and passes
 * each viewer to applyLocalViewer, which releases it if the view has moved on.
 */
package cn.brirorel.sweet.core.load;

import cn.brirorel.sweet.face.VideoSeeker;
import cn.brirorel.sweet.widget.Picture3DView;

import java.lang.ref.Reference;

final class ViewerSetterWithKey implements rx.functions.Action1 {
  private final Reference<Picture3DView> ref;
  private final String key;

  private ViewerSetterWithKey(Reference<Picture3DView> ref, String key) {
    this.ref = ref;
    this.key = key;
  }

  public static ViewerSetterWithKey create(Reference<Picture3DView> ref, String key) {
    return new ViewerSetterWithKey(ref, key);
  }

  @Override
  public void call(Object viewer) {
    Picture3DLoadUtil.applyLocalViewer(ref, key, (VideoSeeker) viewer);
  }
}
