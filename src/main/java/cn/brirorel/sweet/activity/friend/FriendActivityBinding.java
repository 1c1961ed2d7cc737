/*
 * Binds the friend list screen's views (the sticky-header list, key label, quick navigation bar,
 * empty view and title bar) into fields of the target activity. It also wires the search view to
 * onSearchClick through a debouncing listener. The binding keeps the target and the search view
 * until unbind, which clears them and throws if called again.
 */
package cn.brirorel.sweet.activity.friend;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import cn.brirorel.sweet.widget.QuickNavigationBar;
import cn.brirorel.sweet.widget.stickylistheaders.StickyListHeadersListView;

public class FriendActivityBinding<T extends FriendActivity> implements Unbinder {
  protected T target;

  private View searchView;

  /**
   * Each required lookup throws if the id is absent from source; the quoted text names the field
   * or method in that error message.
   */
  public FriendActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mStickListView = finder.findRequiredViewAsType(source, R.id.stick_list_view, "field 'mStickListView'", StickyListHeadersListView.class);
    target.mKey = finder.findRequiredViewAsType(source, R.id.key_view, "field 'mKey'", TextView.class);
    target.mQuickNavigation = finder.findRequiredViewAsType(source, R.id.quickNavigation, "field 'mQuickNavigation'", QuickNavigationBar.class);
    target.mEmptyView = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.action_bar, "field 'mTitleBar'", ActionableTitleBar.class);
    view = finder.findRequiredView(source, R.id.search_view, "method 'onSearchClick'");
    searchView = view;
    view.setOnClickListener(new FriendSearchClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStickListView = null;
    target.mKey = null;
    target.mQuickNavigation = null;
    target.mEmptyView = null;
    target.mTitleBar = null;

    // Removing the listener drops its reference to the activity, so the view no longer keeps the
    // screen reachable.
    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
