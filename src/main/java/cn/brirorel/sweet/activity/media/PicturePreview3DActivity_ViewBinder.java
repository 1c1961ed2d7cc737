/*
 * ButterKnife view binder for the 3D preview activity. bind delegates to createUnbinder, which
 * constructs a PicturePreview3DBinder from the target, finder and source and returns it as the
 * Unbinder.
 */
package cn.brirorel.sweet.activity.media;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PicturePreview3DActivity_ViewBinder implements ViewBinder<PicturePreview3DActivity> {
  @Override
  public Unbinder bind(Finder finder, PicturePreview3DActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, PicturePreview3DActivity target, Object source) {
    return new PicturePreview3DBinder<>(target, finder, source);
  }
}
