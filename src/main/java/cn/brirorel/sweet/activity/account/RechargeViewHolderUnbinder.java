/*
 * Binds the amount, extra and button text views of one recharge product row into its view holder,
 * and unbind nulls all three and the target. Every lookup is required, so a row layout lacking one
 * of these ids fails at construction, and calling unbind twice throws.
 */
package cn.brirorel.sweet.activity.account;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;

public class RechargeViewHolderUnbinder <T extends RechargeActivity.ViewHolder> implements Unbinder {
  protected T target;

  public RechargeViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.amount = finder.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.extra = finder.findRequiredViewAsType(source, R.id.extra, "field 'extra'", TextView.class);
    target.button = finder.findRequiredViewAsType(source, R.id.button, "field 'button'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.amount = null;
    target.extra = null;
    target.button = null;

    this.target = null;
  }
}
