/*
 * ViewBinder for CameraFragment. Both bind methods build a new CameraFragmentUnbinder that wires
 * the views at once and is returned for a later unbind.
 */
package cn.brirorel.sweet.view.media;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CameraFragment_ViewBinder implements ViewBinder<CameraFragment> {
  @Override
  public Unbinder bind(final Finder finder, final CameraFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, CameraFragment target, Object source) {
    return new CameraFragmentUnbinder<>(target, finder, source);
  }
}
