/*
 * Supplies Butter Knife view binding for CommentHeaderViewHolder: bind passes the finder, target
 * and source on to createBinding, which returns a new CommentHeaderBinding as that holder's
 * Unbinder.
 */
package cn.brirorel.sweet.activity.blog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BlogDetailActivity$CommentHeaderViewHolder_ViewBinder implements ViewBinder<BlogDetailActivity.CommentHeaderViewHolder> {
  @Override
  public Unbinder bind(Finder finder, BlogDetailActivity.CommentHeaderViewHolder target,
      Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, BlogDetailActivity.CommentHeaderViewHolder target, Object source) {
    return new CommentHeaderBinding<>(target, finder, source);
  }
}
