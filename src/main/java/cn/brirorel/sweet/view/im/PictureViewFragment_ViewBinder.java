/*
 * ButterKnife binder for PictureViewFragment. bind delegates to bindTo, which builds a
 * PictureViewFragmentUnbinder that fills mViewPager and returns it so the caller can clear the
 * field later.
 */
package cn.brirorel.sweet.view.im;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PictureViewFragment_ViewBinder implements ViewBinder<PictureViewFragment> {
  @Override
  public Unbinder bind(Finder finder, PictureViewFragment target, Object source) {
    return bindTo(finder, target, source);
  }

  public Unbinder bindTo(Finder finder, PictureViewFragment target, Object source) {
    return new PictureViewFragmentUnbinder<>(target, finder, source);
  }
}
