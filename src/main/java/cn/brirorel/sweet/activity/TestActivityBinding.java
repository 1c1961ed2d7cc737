/*
 * Binds TestActivity's title bar and container from a layout source through ButterKnife's Finder.
 * unbind clears both fields and is allowed once per binding.
 */
package cn.brirorel.sweet.activity;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.ActionableTitleBar;

public class TestActivityBinding<T extends TestActivity> implements Unbinder {
  protected T target;

  public TestActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", ActionableTitleBar.class);
    // Missing ids or views of the wrong type fail here at construction, not later when the fields
    // are used.
    target.mContainer = finder.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null target marks a finished unbind, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mContainer = null;

    this.target = null;
  }
}
