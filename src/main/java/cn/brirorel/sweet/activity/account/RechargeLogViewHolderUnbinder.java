/*
 * Binds the description and amount text views of one log row into its view holder. Both ids are
 * required lookups, failing at construction if absent; unbind clears them and the target, so a
 * second unbind throws IllegalStateException.
 */
package cn.brirorel.sweet.activity.account;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;

public class RechargeLogViewHolderUnbinder <T extends RechargeAndConsumeLogActivity.ViewHolder> implements Unbinder {
  protected T target;

  public RechargeLogViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.desc = finder.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.consume = finder.findRequiredViewAsType(source, R.id.consume, "field 'consume'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.desc = null;
    target.consume = null;

    this.target = null;
  }
}
