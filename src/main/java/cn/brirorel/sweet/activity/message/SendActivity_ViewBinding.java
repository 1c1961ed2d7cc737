/*
 * Butter Knife binding for SendActivity. The constructor finds the five required views by id,
 * casts them into the activity's fields, and attaches a debounced click handler to the Next
 * button. unbind reverses this and works only once, because a second call throws. Every id must
 * exist in the layout with the expected type, or construction fails.
 */
package cn.brirorel.sweet.activity.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import cn.brirorel.sweet.widget.SearchView;
import cn.brirorel.sweet.widget.TintableImageButton;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SendActivity_ViewBinding<T extends SendActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener even after target.mBtnNext has been set to null.
   */
  private View clickView;

  public SendActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", ActionableTitleBar.class);
    target.mSearchView = finder.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", SearchView.class);
    target.mListView = finder.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", StickyListHeadersListView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);

    // The button is first found as a plain View, so the same view can be cast for the field and
    // also receive the click listener.
    View view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onNext'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'", TintableImageButton.class);
    clickView = view;
    view.setOnClickListener(new SendActivityNextClickAction(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks a finished unbind, so this guard makes a second call throw instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mSearchView = null;
    target.mListView = null;
    target.mRecyclerView = null;
    target.mBtnNext = null;

    // Removing the listener drops its references to this binding and the activity, so the view no
    // longer keeps them alive.
    clickView.setOnClickListener(null);
    clickView = null;
    this.target = null;
  }
}
