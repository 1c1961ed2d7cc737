/*
 * Binds a posting row's thumbnail, title, resend and cancel views, and hooks the last two to
 * debounced click handlers. Resend and cancel are found as plain Views and cast to TextView for
 * the holder. They are also kept in this object's own fields. unbind clears the holder fields,
 * removes both listeners through the kept views, and then drops the target.
 */
package cn.brirorel.sweet.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;

public class PostingItemUnbinder<T extends BlogFragment.PostingItemHolder> implements Unbinder {
  protected T target;

  /**
   * Separate reference to the resend view, so unbind can still reach it after target.resend is
   * nulled.
   */
  private View resendView;

  private View cancelOrDeleteView;

  public PostingItemUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.thumbnail = finder.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = finder.findRequiredView(source, R.id.resend, "field 'resend' and method 'resend'");
    target.resend = finder.castView(view, R.id.resend, "field 'resend'", TextView.class);
    resendView = view;
    // The listener keeps the holder, so a click on this view calls resend on this row's holder.
    view.setOnClickListener(new ResendClickListener(this, target));
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancelOrDelete' and method 'cancelOrDelete'");
    target.cancelOrDelete = finder.castView(view, R.id.cancel, "field 'cancelOrDelete'", TextView.class);
    cancelOrDeleteView = view;
    view.setOnClickListener(new CancelClickListener(this, target));
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.thumbnail = null;
    target.title = null;
    target.resend = null;
    target.cancelOrDelete = null;

    // Listeners are removed through the kept references, because the holder fields were already
    // nulled above.
    resendView.setOnClickListener(null);
    resendView = null;

    cancelOrDeleteView.setOnClickListener(null);
    cancelOrDeleteView = null;

    target = null;
  }
}
