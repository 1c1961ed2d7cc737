/*
 * ViewBinder for CommentAdapter.CommentViewHolder: bind passes target, finder and source to
 * CommentViewHolderBinding and returns it as the Unbinder used for later release.
 */
package cn.brirorel.sweet.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentAdapter$CommentViewHolder_ViewBinder implements ViewBinder<CommentAdapter.CommentViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CommentAdapter.CommentViewHolder target, Object source) {
    return new CommentViewHolderBinding<>(target, finder, source);
  }
}
