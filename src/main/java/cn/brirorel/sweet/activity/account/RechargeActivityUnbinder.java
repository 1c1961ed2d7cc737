/*
 * Binds the recharge screen's title bar, balance and gain labels and product list into the
 * activity's fields at construction, and clears them again in unbind. Every lookup is required, so
 * a layout missing one of these ids fails at construction rather than later.
 */
package cn.brirorel.sweet.activity.account;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.ActionableTitleBar;

public class RechargeActivityUnbinder<T extends RechargeActivity> implements Unbinder {
  protected T target;

  public RechargeActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", ActionableTitleBar.class);
    target.mBalance = finder.findRequiredViewAsType(source, R.id.balance, "field 'mBalance'", TextView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mGain = finder.findRequiredViewAsType(source, R.id.gain, "field 'mGain'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A binding can be cleared only once: a second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mBalance = null;
    target.mRecyclerView = null;
    target.mGain = null;

    this.target = null;
  }
}
