/*
 * Looks up the views of a CustomPrivacyActivity into its fields and routes the search view's click
 * to the activity, and unbind undoes all of it. The constructor must run once the activity's
 * layout is in place, because every lookup is required and the finder throws when an id is absent.
 * Each binder can be unbound only once.
 */
package cn.brirorel.sweet.activity.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import cn.brirorel.sweet.widget.QuickNavigationBar;
import cn.brirorel.sweet.widget.stickylistheaders.StickyListHeadersListView;

public class CustomPrivacyActivityBinder<T extends CustomPrivacyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View searchView;

  public CustomPrivacyActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", ActionableTitleBar.class);
    target.mListView = finder.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", StickyListHeadersListView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSubmitView = finder.findRequiredViewAsType(source, R.id.btn_next, "field 'mSubmitView'", TextView.class);
    target.mNavigationBar = finder.findRequiredViewAsType(source, R.id.navigation_view, "field 'mNavigationBar'", QuickNavigationBar.class);
    // The description string names the handler method and only appears in the finder's error
    // message when the view is missing.
    view = finder.findRequiredView(source, R.id.search_view, "method 'onSearchClick'");
    searchView = view;
    view.setOnClickListener(new SearchClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so any second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mListView = null;
    target.mRecyclerView = null;
    target.mSubmitView = null;
    target.mNavigationBar = null;

    // Removing the listener drops the view's hold on the listener, which references both this
    // binder and the activity.
    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
