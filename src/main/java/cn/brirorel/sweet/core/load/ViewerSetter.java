/*
 * Rx success callback for remote viewers. It holds the weak view reference and the file key, and
 * hands each arriving viewer to applyViewer, which shows or releases it.
 */
package cn.brirorel.sweet.core.load;

import cn.brirorel.sweet.face.VideoSeeker;
import cn.brirorel.sweet.widget.Picture3DView;

import java.lang.ref.Reference;

final class ViewerSetter implements rx.functions.Action1 {
  private final Reference<Picture3DView> ref;
  private final String key;

  private ViewerSetter(Reference<Picture3DView> ref, String key) {
    this.ref = ref;
    this.key = key;
  }

  public static ViewerSetter create(Reference<Picture3DView> ref, String key) {
    return new ViewerSetter(ref, key);
  }

  @Override
  public void call(Object viewer) {
    Picture3DLoadUtil.applyViewer(ref, key, (VideoSeeker) viewer);
  }
}
