/*
 * Binds one content row's avatar, name and content views into a ContentItemHolder, failing during
 * construction if any id is missing or of the wrong type. unbind nulls the three fields and then
 * the target.
 */
package cn.brirorel.sweet.activity.blog;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;

public class ContentItemBinding<T extends BlogDetailActivity.ContentItemHolder> implements Unbinder {
  protected T target;

  public ContentItemBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mAvatarView = finder.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", ImageView.class);
    target.mNameView = finder.findRequiredViewAsType(source, R.id.name_view, "field 'mNameView'", TextView.class);
    target.mContentView = finder.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvatarView = null;
    target.mNameView = null;
    target.mContentView = null;

    this.target = null;
  }
}
