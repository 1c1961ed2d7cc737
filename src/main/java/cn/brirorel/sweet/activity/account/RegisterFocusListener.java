/*
 * Focus listener that forwards the view and its new focus state to the registration activity's
 * onNumberFocusChanged.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

final class RegisterFocusListener implements View.OnFocusChangeListener {

    private final RegisterActivity activity;

    private RegisterFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    public static View.OnFocusChangeListener create(RegisterActivity activity) {
        return new RegisterFocusListener(activity);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        activity.onNumberFocusChanged(view, hasFocus);
    }

}
