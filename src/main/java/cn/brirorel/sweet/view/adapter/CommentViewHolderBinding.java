/*
 * Finds the required avatar view and stores it on a comment view holder; unbind clears it and the
 * target, so a second unbind throws.
 */
package cn.brirorel.sweet.view.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;

public class CommentViewHolderBinding<T extends CommentAdapter.CommentViewHolder> implements Unbinder {
  protected T target;

  public CommentViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.avatarView = finder.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarView = null;

    this.target = null;
  }
}
