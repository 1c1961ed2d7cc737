/*
 * Focus listener that passes the view and its focus state to the reset activity's
 * updateClearNumberVisibility, the number-field counterpart of the password focus listener.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

final class ResetPasswordFocusListener implements View.OnFocusChangeListener {

    private final ResetPasswordActivity activity;

    private ResetPasswordFocusListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    public static View.OnFocusChangeListener create(ResetPasswordActivity activity) {
        return new ResetPasswordFocusListener(activity);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        activity.updateClearNumberVisibility(view, hasFocus);
    }

}
