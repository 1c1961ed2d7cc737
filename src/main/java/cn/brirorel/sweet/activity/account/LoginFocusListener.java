/*
 * Focus-change listener that forwards every event, with the view and its new focus state, to
 * LoginActivity.updateClearNumber; instances come only from create.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

final class LoginFocusListener implements View.OnFocusChangeListener {
    private final LoginActivity activity;

    private LoginFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    public static View.OnFocusChangeListener create(LoginActivity activity) {
        return new LoginFocusListener(activity);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        activity.updateClearNumber(view, hasFocus);
    }
}
