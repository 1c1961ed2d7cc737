/*
 * Looks up six required views by resource id through the ButterKnife Finder and stores them in a
 * chat view holder's fields. unbind nulls those fields and the stored target, so a second unbind
 * throws.
 */
package cn.brirorel.sweet.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;

public class ChatViewHolderBinding<T extends ChatAdapter.ChatViewHolder> implements Unbinder {
  protected T target;

  public ChatViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout; the quoted text names
    // the field in that error.
    target.avatar = finder.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.date = finder.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.intimacyLevel = finder.findRequiredViewAsType(source, R.id.intimacyLevel, "field 'intimacyLevel'", TextView.class);
    target.unReadCountView = finder.findRequiredViewAsType(source, R.id.read_count_view, "field 'unReadCountView'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so only the first call succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.title = null;
    target.content = null;
    target.date = null;
    target.intimacyLevel = null;
    target.unReadCountView = null;

    this.target = null;
  }
}
