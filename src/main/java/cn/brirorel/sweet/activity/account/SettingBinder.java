/*
 * Wires the settings activity to its layout. The constructor looks up each required view through
 * the Finder and assigns the phone number, password and title bar fields. It attaches click
 * listeners to five views, each forwarding to one activity method. The binder keeps those five
 * views so that unbind can detach the listeners. unbind then clears the activity fields and the
 * binder's own references, and it may run only once.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import cn.brirorel.sweet.widget.SimpleTextItem;

public class SettingBinder<T extends SettingActivity> implements Unbinder {
    protected T target;

    private View phoneNumberView;

    private View passwordView;

    private View pricyView;

    private View blackListView;

    private View logoutView;

    public SettingBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // The phone number and password views serve both as fields and as click targets. Each is
        // found once as a View, cast to SimpleTextItem for the field, and given its listener.
        view = finder.findRequiredView(source, R.id.phone_number, "field 'mPhoneNumberView' and method 'onPhoneNumberItemClick'");
        target.mPhoneNumberView = finder.castView(view, R.id.phone_number, "field 'mPhoneNumberView'", SimpleTextItem.class);
        phoneNumberView = view;
        view.setOnClickListener(new SettingPhoneNumberClickListener(this, target));
        view = finder.findRequiredView(source, R.id.password, "field 'mPasswordView' and method 'onModifyPwdClick'");
        target.mPasswordView = finder.castView(view, R.id.password, "field 'mPasswordView'", SimpleTextItem.class);
        passwordView = view;
        view.setOnClickListener(new SettingModifyPasswordClickListener(this, target));
        target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", ActionableTitleBar.class);
        // The pricy_view, black_list_view and btn_logout views are bound only for clicks and get
        // no activity field. The binder therefore holds their only references for unbind.
        view = finder.findRequiredView(source, R.id.pricy_view, "method 'onPricyCLick'");
        pricyView = view;
        view.setOnClickListener(new SettingPricyClickListener(this, target));
        view = finder.findRequiredView(source, R.id.black_list_view, "method 'onBlackListClick'");
        blackListView = view;
        view.setOnClickListener(new SettingBlackListClickListener(this, target));
        view = finder.findRequiredView(source, R.id.btn_logout, "method 'onLogoutButtonClick'");
        logoutView = view;
        view.setOnClickListener(new SettingLogoutClickListener(this, target));
    }

    @Override
    public void unbind() {
        T target = this.target;
        // After a first unbind, target is null, so a repeat call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPhoneNumberView = null;
        target.mPasswordView = null;
        target.mTitleBar = null;

        phoneNumberView.setOnClickListener(null);
        phoneNumberView = null;
        passwordView.setOnClickListener(null);
        passwordView = null;
        pricyView.setOnClickListener(null);
        pricyView = null;
        blackListView.setOnClickListener(null);
        blackListView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;

        this.target = null;
    }
}
