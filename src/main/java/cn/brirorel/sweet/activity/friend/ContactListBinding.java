/*
 * Binds the contact list screen's views by resource id into fields of the target activity, and
 * wires the search view to its onSearchClick through a debouncing listener. unbind undoes this
 * once: it nulls those fields, detaches the listener and drops the target, so a second call fails.
 */
package cn.brirorel.sweet.activity.friend;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import cn.brirorel.sweet.widget.stickylistheaders.StickyListHeadersListView;

public class ContactListBinding<T extends ContactListActivity> implements Unbinder {
  protected T target;

  private View searchView;

  /**
   * Each required lookup throws if the id is absent from source; the quoted text names the field
   * or method for that error.
   */
  public ContactListBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mStickListView = finder.findRequiredViewAsType(source, R.id.stick_list_view, "field 'mStickListView'", StickyListHeadersListView.class);
    target.mEmptyView = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.action_bar, "field 'mTitleBar'", ActionableTitleBar.class);
    view = finder.findRequiredView(source, R.id.search_view, "method 'onSearchClick'");
    searchView = view;
    view.setOnClickListener(new ContactSearchClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and stops here, before touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStickListView = null;
    target.mEmptyView = null;
    target.mTitleBar = null;

    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
