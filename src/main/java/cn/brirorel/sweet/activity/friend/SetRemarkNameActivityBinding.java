/*
 * Binds SetRemarkNameActivity's title bar, remark input and right-hand action text into its
 * fields. No click listeners are attached here, so the binding keeps only the target. unbind nulls
 * the three fields and the target, and throws IllegalStateException if called again.
 */
package cn.brirorel.sweet.activity.friend;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.ActionableTitleBar;

public class SetRemarkNameActivityBinding<T extends SetRemarkNameActivity> implements Unbinder {
  protected T target;

  public SetRemarkNameActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", ActionableTitleBar.class);
    target.mRemarkView = finder.findRequiredViewAsType(source, R.id.remark_view, "field 'mRemarkView'", EditText.class);
    // The right action is looked up by id across the whole source, not within mTitleBar, so it
    // must be findable from that root.
    target.mRightAction = finder.findRequiredViewAsType(source, R.id.actionable_bar_right_action, "field 'mRightAction'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mRemarkView = null;
    target.mRightAction = null;

    this.target = null;
  }
}
