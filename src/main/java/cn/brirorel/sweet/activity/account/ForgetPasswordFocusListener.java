/*
 * Focus listener that passes each focus change, with its view and new focus state, to
 * ForgetPasswordActivity.updateCodeClearButton. The private constructor leaves create as the only
 * factory.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

final class ForgetPasswordFocusListener implements View.OnFocusChangeListener {

    private final ForgetPasswordActivity activity;

    private ForgetPasswordFocusListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    public static View.OnFocusChangeListener create(ForgetPasswordActivity activity) {
        return new ForgetPasswordFocusListener(activity);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        activity.updateCodeClearButton(view, hasFocus);
    }
}
