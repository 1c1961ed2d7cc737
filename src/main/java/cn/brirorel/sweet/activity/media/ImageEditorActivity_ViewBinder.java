/*
 * ButterKnife view binder for ImageEditorActivity; bind passes the target, finder and source to
 * ImageEditorActivityBinding and returns it as the Unbinder.
 */
package cn.brirorel.sweet.activity.media;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageEditorActivity_ViewBinder implements ViewBinder<ImageEditorActivity> {
  @Override public Unbinder bind(Finder finder, ImageEditorActivity target, Object source) {
    return new ImageEditorActivityBinding<>(target, finder, source);
  }
}
