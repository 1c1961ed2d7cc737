/*
 * Focus listener that reports each focus gain or loss, together with the view itself, to the
 * registration activity's updateClearPasswordVisibility.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

final class RegisterFocusChangeListener implements View.OnFocusChangeListener {

    private final RegisterActivity activity;

    private RegisterFocusChangeListener(RegisterActivity activity) {
        this.activity = activity;
    }

    public static View.OnFocusChangeListener create(RegisterActivity activity) {
        return new RegisterFocusChangeListener(activity);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        activity.updateClearPasswordVisibility(view, hasFocus);
    }

}
