/*
 * Wires the account-setting activity to its layout. The constructor fills the title bar and
 * account editor fields and attaches a confirm listener to the title bar's right action view.
 * unbind clears those fields and detaches that listener, and it may run only once per binder.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import cn.brirorel.sweet.widget.ClearEditText;

public class SettingAccountBinder<T extends SettingAccountActivity> implements Unbinder {
    protected T target;

    private View confirmView;

    public SettingAccountBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", ActionableTitleBar.class);
        target.mEditAccountView = finder.findRequiredViewAsType(source, R.id.edit_account, "field 'mEditAccountView'", ClearEditText.class);
        // The right action view is bound only for its click. The binder keeps it in confirmView so
        // that unbind can detach the listener, because no activity field holds it.
        view = finder.findRequiredView(source, R.id.actionable_bar_right_action, "method 'onConfirmClick'");
        confirmView = view;
        view.setOnClickListener(new SettingAccountConfirmClickListener(this, target));
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws IllegalStateException because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.mEditAccountView = null;

        confirmView.setOnClickListener(null);
        confirmView = null;

        this.target = null;
    }
}
