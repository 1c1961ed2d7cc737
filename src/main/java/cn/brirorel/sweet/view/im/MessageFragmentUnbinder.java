/*
 * ButterKnife unbinder for a message fragment. Its constructor finds the swipe layout and the
 * recycler view in the source and assigns them to the fragment's fields. unbind sets both fields
 * to null and drops the target.
 */
package cn.brirorel.sweet.view.im;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.SwipeLayout;

public class MessageFragmentUnbinder<T extends MessageFragment> implements Unbinder {
  protected T target;

  public MessageFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mSwipeLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeLayout'", SwipeLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
