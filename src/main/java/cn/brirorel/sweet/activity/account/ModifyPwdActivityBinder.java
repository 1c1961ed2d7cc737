/*
 * Binds the password-change screen's views into a ModifyPwdActivity. The constructor looks up
 * three ClearEditText fields, the save action and the title bar, and gives the save action a
 * debounced listener. unbind nulls every bound field and removes the save listener, and may run
 * only once.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import cn.brirorel.sweet.widget.ClearEditText;

public class ModifyPwdActivityBinder<T extends ModifyPwdActivity> implements Unbinder {
  protected T target;

  private View saveBtnView;

  public ModifyPwdActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the source; the quoted description only
    // appears in that error.
    target.mOriginPwdView = finder.findRequiredViewAsType(source, R.id.origin_pwd_view, "field 'mOriginPwdView'", ClearEditText.class);
    target.mNewPwdView = finder.findRequiredViewAsType(source, R.id.new_pwd_view, "field 'mNewPwdView'", ClearEditText.class);
    target.mNewAgainPwdView = finder.findRequiredViewAsType(source, R.id.new_again_pwd_view, "field 'mNewAgainPwdView'", ClearEditText.class);
    view = finder.findRequiredView(source, R.id.actionable_bar_right_action, "field 'mSaveBtn' and method 'onSaveClick'");
    target.mSaveBtn = view;
    saveBtnView = view;
    // The same view is also kept in saveBtnView, so unbind can still detach the listener after the
    // target's field is cleared.
    view.setOnClickListener(new ModifyPwdSaveClickListener(this, target));
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.action_bar, "field 'mTitleBar'", ActionableTitleBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOriginPwdView = null;
    target.mNewPwdView = null;
    target.mNewAgainPwdView = null;
    target.mSaveBtn = null;
    target.mTitleBar = null;

    saveBtnView.setOnClickListener(null);
    saveBtnView = null;

    this.target = null;
  }
}
