/*
 * Wires the nickname-setting activity's right action view, title bar and nickname editor by
 * looking up each required view through the Finder. This binder attaches no listeners. unbind
 * nulls those three fields and the target.
 */
package cn.brirorel.sweet.activity.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import cn.brirorel.sweet.widget.ClearEditText;

public class SettingNickNameBinder<T extends SettingNickNameActivity> implements Unbinder {
  protected T target;

  public SettingNickNameBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRightButton = finder.findRequiredView(source, R.id.actionable_bar_right_action, "field 'mRightButton'");
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", ActionableTitleBar.class);
    target.mClearEditText = finder.findRequiredViewAsType(source, R.id.profile_edit_text_layout, "field 'mClearEditText'", ClearEditText.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A repeat unbind throws IllegalStateException because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRightButton = null;
    target.mTitleBar = null;
    target.mClearEditText = null;

    this.target = null;
  }
}
