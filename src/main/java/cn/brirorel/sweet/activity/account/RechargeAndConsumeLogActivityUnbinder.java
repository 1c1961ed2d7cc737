/*
 * Looks up the log screen's title bar, empty-state image, list and swipe-refresh container and
 * stores them in the activity's fields, then nulls them all in unbind. The refresh container bound
 * here is the mRefreshLayout that the layout and scroll listeners in this package read.
 */
package cn.brirorel.sweet.activity.account;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.ActionableTitleBar;

public class RechargeAndConsumeLogActivityUnbinder<T extends RechargeAndConsumeLogActivity> implements Unbinder {
  protected T target;

  public RechargeAndConsumeLogActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", ActionableTitleBar.class);
    target.mNoDataView = finder.findRequiredViewAsType(source, R.id.empty_view, "field 'mNoDataView'", ImageView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first cleared target; after unbind the activity's
    // mRefreshLayout is null, so code reading it would fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mNoDataView = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
