/*
 * Binds NewFriendActivity's action bar and recycler view into its fields and routes clicks on the
 * search view to onSearchClick through a debouncing SearchClickListener. The search view itself is
 * kept only in this binding so that unbind can detach its listener. unbind nulls both fields,
 * removes the listener and clears target, and it throws if called a second time.
 */
package cn.brirorel.sweet.activity.friend;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.ActionableTitleBar;

public class NewFriendActivityBinding<T extends NewFriendActivity> implements Unbinder {
  private View searchButton;

  protected T target;

  public NewFriendActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mActionBar = finder.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", ActionableTitleBar.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // findRequiredView throws when the id is missing from the source, and the description string
    // names the member that needed it.
    view = finder.findRequiredView(source, R.id.search, "method \'onSearchClick\'");
    searchButton = view;
    view.setOnClickListener(new SearchClickListener(this, target));
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mActionBar = null;
    target.mRecyclerView = null;

    searchButton.setOnClickListener(null);
    searchButton = null;

    this.target = null;
  }
}
