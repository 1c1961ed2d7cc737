/*
 * Supplies the view binding for BlogFragment.ViewHolder: bind returns a new BlogViewHolderUnbinder
 * built from the target, the finder and the source.
 */
package cn.brirorel.sweet.view.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BlogFragment$ViewHolder_ViewBinder implements ViewBinder<BlogFragment.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, BlogFragment.ViewHolder target, Object source) {
    return new BlogViewHolderUnbinder<>(target, finder, source);
  }
}
