/*
 * Supplies Butter Knife view binding for ContentItemHolder: bind passes the finder, target and
 * source on to createBinding, which returns a new ContentItemBinding as that holder's Unbinder.
 */
package cn.brirorel.sweet.activity.blog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BlogDetailActivity$ContentItemHolder_ViewBinder implements ViewBinder<BlogDetailActivity.ContentItemHolder> {
  @Override
  public Unbinder bind(Finder finder, BlogDetailActivity.ContentItemHolder target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, BlogDetailActivity.ContentItemHolder target, Object source) {
    return new ContentItemBinding<>(target, finder, source);
  }
}
