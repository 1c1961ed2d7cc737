/*
 * Base activity that shares event-bus registration, a status-bar color helper and two dialogs: a
 * guide (waiting) dialog and a no-network alert. Showing either dialog dismisses the other first,
 * each is built lazily once and reused, and onDestroy unregisters, dismisses and drops both. The
 * many show and hide aliases all lead to these two dialogs.
 */
package cn.brirorel.sweet.activity;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.common.IntentKeys;
import cn.brirorel.sweet.core.component.CoreComponent;
import cn.brirorel.sweet.view.AlertDialog;
import cn.brirorel.sweet.view.GuideDialog2;
import cn.event.bus.EventBus;

/**
 * @desc: 基类
 */
public abstract class SweetBaseActivity extends LifecycleActivity implements IntentKeys {

    private Dialog guideDialog;
    private Dialog noNetDialog;

    /**
     * Tracks bus registration so register and unregister each take effect only once per pair.
     */
    private boolean registered;

    /**
     * Below API 21 the status bar cannot be colored, so both color setters do nothing there.
     */
    protected void setStatusBarColorRes(@ColorRes int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(getResources().getColor(resId));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void setStatusBarColor(@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    public CoreComponent getCoreComponent() {
        return SweetApplication.getAppComponent();
    }

    protected void registerEvents() {
        if (!registered) {
            registered = true;
            getCoreComponent().getEventBus().register(this);
        }
    }

    protected void unregisterEvents() {
        if (registered) {
            registered = false;
            getCoreComponent().getEventBus().unregister(this);
        }
    }

    /**
     * 显示无网络的提示
     */
    @NonNull
    public Dialog showNoNetDialog() {
        // Dismisses the guide dialog before showing the alert, so only one of the two is on
        // screen.
        dismissGuideDialog();
        if (noNetDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.title_no_net);
            builder.setMessage(R.string.msg_no_net);
            builder.setPositiveButton(R.string.ok, null);
            noNetDialog = builder.create();
        }
        // Shows the alert only if it is not already visible and the activity is not finishing, but
        // returns the same non-null dialog in every case.
        if (!noNetDialog.isShowing() && !isFinishing()) {
            noNetDialog.show();
            return noNetDialog;
        } else {
            return noNetDialog;
        }
    }

    protected void dismissNoNetDialog() {
        if (noNetDialog != null && noNetDialog.isShowing()) {
            noNetDialog.dismiss();
        }
    }

    /**
     * 显示正在登陆的提示
     */
    @NonNull
    public Dialog showGuideDialog() {
        // Closes the no-network alert first, then builds the guide dialog once and shows it under
        // the same not-showing and not-finishing checks.
        dismissNoNetDialog();
        if (guideDialog == null) {
            guideDialog = new GuideDialog2(this);
        }
        if (!guideDialog.isShowing() && !isFinishing()) {
            guideDialog.show();
            return guideDialog;
        } else {
            return guideDialog;
        }
    }

    public void dismissGuideDialog() {
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after the base teardown and dismisses both dialogs before clearing the
        // references, so a later show call would build new instances.
        unregisterEvents();
        dismissGuideDialog();
        dismissNoNetDialog();
        guideDialog = null;
        noNetDialog = null;
    }

    public CoreComponent getComponent() {
        return getCoreComponent();
    }

    public EventBus getEventCenter() {
        return getCoreComponent().getEventBus();
    }

    /**
     * showLoading, showProgress and showProgressDialog all show the same guide dialog, and the
     * matching hide calls dismiss it.
     */
    public Dialog showLoading() {
        return showGuideDialog();
    }

    public void hideLoading() {
        dismissGuideDialog();
    }

    public Dialog showProgress() {
        return showGuideDialog();
    }

    public void hideProgress() {
        dismissGuideDialog();
    }

    public Dialog showProgressDialog() {
        return showGuideDialog();
    }

    public void dismissProgressDialog() {
        dismissGuideDialog();
    }

    /**
     * All four error aliases show the same no-network alert, whatever the error was.
     */
    public Dialog showNetworkError() {
        return showNoNetDialog();
    }

    public Dialog showRequestError() {
        return showNoNetDialog();
    }

    public Dialog handleRequestError() {
        return showNoNetDialog();
    }

    public Dialog showLoadError() {
        return showNoNetDialog();
    }

    protected void initStatusBar() {
        setStatusBarColorRes(R.color.colorPrimary);
    }

    protected void initStatusBar(@ColorInt int color) {
        setStatusBarColor(color);
    }

    protected void setupWindow() {
        setStatusBarColorRes(R.color.colorPrimary);
    }

    /**
     * Called before a screen puts its content fragment in place: no dialog stays over it.
     */
    protected void prepareContent() {
        dismissGuideDialog();
        dismissNoNetDialog();
    }
}
