/*
 * Butter Knife view binder for PictureViewActivity. bind delegates to createBinding, which returns
 * a PictureViewActivity_ViewBinding built from the target, finder and source.
 */
package cn.brirorel.sweet.activity.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PictureViewActivity_ViewBinder
    implements ViewBinder<PictureViewActivity> {
  @Override
  public Unbinder bind(Finder finder, PictureViewActivity target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, PictureViewActivity target,
      Object source) {
    return new PictureViewActivity_ViewBinding<>(target, finder, source);
  }

}
