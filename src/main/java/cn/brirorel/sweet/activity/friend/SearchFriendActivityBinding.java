/*
 * Binds SearchFriendActivity's search view, cancel view, recycler view and empty view into its
 * fields, and attaches one debouncing CancelClickListener to the cancel view. The empty view is
 * bound as a plain View, which SearchEmptyViewObserver later shows or hides. unbind nulls all four
 * fields, removes the cancel listener and clears target; a second call throws
 * IllegalStateException.
 */
package cn.brirorel.sweet.activity.friend;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.SearchView;

public class SearchFriendActivityBinding<T extends SearchFriendActivity> implements Unbinder {
  private View cancelView;

  protected T target;

  public SearchFriendActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mSearchView = finder.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchView.class);
    View view;
    // The cancel view is fetched once and used for the field and as the click source;
    // onCancelClick and onClick share its single listener.
    view = finder.findRequiredView(source, R.id.cancel_view, "field \'mCancelView\', method \'onCancelClick\', and method \'onClick\'");
    target.mCancelView = finder.castView(view, R.id.cancel_view, "field 'mCancelView'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new CancelClickListener(this, target));
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchView = null;
    target.mCancelView = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
