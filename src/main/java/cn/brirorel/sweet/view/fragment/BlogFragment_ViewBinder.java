/*
 * Supplies the view binding for BlogFragment: bind returns a new BlogFragmentUnbinder built from
 * the fragment, the finder and the source.
 */
package cn.brirorel.sweet.view.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BlogFragment_ViewBinder implements ViewBinder<BlogFragment> {
  @Override
  public Unbinder bind(Finder finder, BlogFragment target, Object source) {
    return new BlogFragmentUnbinder<>(target, finder, source);
  }
}
