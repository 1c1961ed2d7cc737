/*
 * ButterKnife unbinder for PictureViewFragment. Its constructor finds the ViewPager in the source
 * and assigns it to the fragment's mViewPager, and unbind clears that field.
 */
package cn.brirorel.sweet.view.im;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;

public class PictureViewFragmentUnbinder<T extends PictureViewFragment> implements Unbinder {
  protected T target;

  public PictureViewFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The target is cleared after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;

    this.target = null;
  }
}
