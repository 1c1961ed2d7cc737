/*
 * ViewBinder for the 3D camera fragment. bind and bindFragment both return one new
 * CameraFragmentBinding built from the target, finder and source, and that object is the Unbinder
 * the caller keeps.
 */
package cn.brirorel.sweet.view.media;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Camera3DFragment_ViewBinder implements ViewBinder<Camera3DFragment> {
  @Override
  public Unbinder bind(final Finder finder, final Camera3DFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, Camera3DFragment target, Object source) {
    return new CameraFragmentBinding<>(target, finder, source);
  }
}
