/*
 * Binds a BlogFragment's recycler view, empty view, refresh layout and posting list to views found
 * in a layout source, and clears them again. The constructor looks up each resource ID through the
 * Finder, which fails with the quoted field name if a view is missing. unbind nulls every field
 * and then the stored target.
 */
package cn.brirorel.sweet.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;

public class BlogFragmentUnbinder<T extends BlogFragment> implements Unbinder {
  protected T target;

  public BlogFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The empty view is taken as a plain View with no type check, so any widget class can sit at
    // this ID.
    target.mEmptyView = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mPostingList = finder.findRequiredViewAsType(source, R.id.posting_list, "field 'mPostingList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Because the last step of unbind nulls target, a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mRefreshLayout = null;
    target.mPostingList = null;

    target = null;
  }
}
