/*
 * Binds OnlineFragment's title bar, list, swipe-refresh layout and empty-data view from the source
 * into the fragment's fields; unbind clears the same four fields. The required lookups fail when a
 * view is missing or has the wrong type, and the error message names the field.
 */
package cn.brirorel.sweet.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.ActionableTitleBar;

public class OnlineFragmentBinding<T extends OnlineFragment> implements Unbinder {
    protected T target;

    public OnlineFragmentBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mTitleBar = finder.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", ActionableTitleBar.class);
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        // The no-data view is looked up without a type check, so any View satisfies it.
        target.mNoDataView = finder.findRequiredView(source, R.id.no_data_view, "field 'mNoDataView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTitleBar = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mNoDataView = null;

        // Nulling target makes a second unbind throw at the check above, and stops the binding
        // from keeping the fragment reachable.
        this.target = null;
    }
}
