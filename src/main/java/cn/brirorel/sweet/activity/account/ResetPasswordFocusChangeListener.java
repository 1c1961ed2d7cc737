/*
 * Focus listener that passes the view, and whether it gained or lost focus, to the reset
 * activity's updateClearPasswordVisibility on every focus change.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

final class ResetPasswordFocusChangeListener implements View.OnFocusChangeListener {

    private final ResetPasswordActivity activity;

    private ResetPasswordFocusChangeListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    public static View.OnFocusChangeListener create(ResetPasswordActivity activity) {
        return new ResetPasswordFocusChangeListener(activity);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        activity.updateClearPasswordVisibility(view, hasFocus);
    }

}
