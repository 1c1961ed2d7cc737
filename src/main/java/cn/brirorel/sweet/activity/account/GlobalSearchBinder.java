/*
 * Binds the global search layout to GlobalSearchActivity. The constructor fills the activity's
 * search view, cancel text, sticky-header list and tip container from their ids, and gives the
 * cancel view a debounced listener that calls onClick. unbind clears those fields and the listener
 * and may run only once.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.SearchView;
import cn.brirorel.sweet.widget.stickylistheaders.StickyListHeadersListView;

public class GlobalSearchBinder<T extends GlobalSearchActivity> implements Unbinder {
  protected T target;

  /**
   * The cancel view is held here only so that unbind can remove its listener.
   */
  private View view;

  public GlobalSearchBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mSearchView = finder.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchView.class);
    View view = finder.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onClick'");
    target.mCancel = finder.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
    this.view = view;
    view.setOnClickListener(new CancelClickListener(this, target));
    target.mListView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", StickyListHeadersListView.class);
    target.mTipView = finder.findRequiredViewAsType(source, R.id.tip_view, "field 'mTipView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target becomes null at the end of unbind, so a second call fails here before reaching the
    // null view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchView = null;
    target.mCancel = null;
    target.mListView = null;
    target.mTipView = null;

    this.view.setOnClickListener(null);
    this.view = null;

    this.target = null;
  }
}
