/*
 * Focus listener that passes each focus change, with its view and new focus state, to
 * ForgetPasswordActivity.updateNumberClearButton. The private constructor leaves create as the
 * only factory.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

final class ForgetPasswordPhoneFocusListener implements View.OnFocusChangeListener {

    private final ForgetPasswordActivity activity;

    private ForgetPasswordPhoneFocusListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    public static View.OnFocusChangeListener create(ForgetPasswordActivity activity) {
        return new ForgetPasswordPhoneFocusListener(activity);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        activity.updateNumberClearButton(view, hasFocus);
    }
}
