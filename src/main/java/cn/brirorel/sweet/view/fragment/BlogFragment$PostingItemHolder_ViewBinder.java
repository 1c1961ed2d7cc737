/*
 * Supplies the view binding for a BlogFragment.PostingItemHolder: bind returns a new
 * PostingItemUnbinder built from the target holder, the finder and the source.
 */
package cn.brirorel.sweet.view.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BlogFragment$PostingItemHolder_ViewBinder implements ViewBinder<BlogFragment.PostingItemHolder> {
  @Override
  public Unbinder bind(Finder finder, BlogFragment.PostingItemHolder target, Object source) {
    return new PostingItemUnbinder<>(target, finder, source);
  }
}
