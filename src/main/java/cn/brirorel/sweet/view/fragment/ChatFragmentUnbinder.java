/*
 * Binds ChatFragment's title bar, empty-message text, message list and network tip to views found
 * in source, and sends search-bar clicks to onSearchClick. unbind clears the same fields and the
 * click listener.
 */
package cn.brirorel.sweet.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.ActionableTitleBar;

public class ChatFragmentUnbinder<T extends ChatFragment> implements Unbinder {
  protected T target;

  private View searchBar;

  public ChatFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", ActionableTitleBar.class);
    target.mEmptyMessage = finder.findRequiredViewAsType(source, R.id.empty_message, "field 'mEmptyMessage'", TextView.class);
    target.mMessageList = finder.findRequiredViewAsType(source, R.id.message_list, "field 'mMessageList'", RecyclerView.class);
    target.mNetTip = finder.findRequiredViewAsType(source, R.id.net_tip, "field 'mNetTip'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.search_bar, "method 'onSearchClick'");
    // The search bar is stored here and not on the fragment, so unbind can remove its listener.
    searchBar = view;
    view.setOnClickListener(new ChatSearchClickListener(this, target));
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mEmptyMessage = null;
    target.mMessageList = null;
    target.mNetTip = null;

    searchBar.setOnClickListener(null);
    searchBar = null;

    this.target = null;
  }
}
