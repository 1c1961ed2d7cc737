/*
 * Focus-change listener that passes each view and its new focus state to
 * LoginActivity.updatePasswordContainer; the private constructor leaves create as the only way in.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

final class LoginPasswordFocusListener implements View.OnFocusChangeListener {
    private final LoginActivity activity;

    private LoginPasswordFocusListener(LoginActivity activity) {
        this.activity = activity;
    }
    public static View.OnFocusChangeListener create(LoginActivity activity) {
        return new LoginPasswordFocusListener(activity);
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.updatePasswordContainer(v, hasFocus);
    }
}
