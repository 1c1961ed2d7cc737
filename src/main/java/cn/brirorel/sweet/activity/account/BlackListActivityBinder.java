/*
 * Butterknife view binder for the black list screen: the constructor looks up the list, the empty
 * placeholder and the title bar in the source and writes them into the activity's fields, and
 * unbind clears the same fields. Binding must run before the activity touches these views, and
 * unbind may run only once because a second call throws.
 */
package cn.brirorel.sweet.activity.account;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.ActionableTitleBar;

public class BlackListActivityBinder<T extends BlackListActivity> implements Unbinder {
  protected T target;

  public BlackListActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mBlackListView = finder.findRequiredViewAsType(source, R.id.black_list_view, "field 'mBlackListView'", RecyclerView.class);
    target.mEmptyView = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", ActionableTitleBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBlackListView = null;
    target.mEmptyView = null;
    target.mTitleBar = null;

    this.target = null;
  }
}
