/*
 * Keeps the login screen's account field in step with its text: after each edit it records whether
 * the field is non-empty, shows the clear button only then, hides any account error and refreshes
 * the submit button. Only afterTextChanged does anything.
 */
package cn.brirorel.sweet.activity.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class AccountTextWatcher implements TextWatcher {
    final LoginActivity activity;

    AccountTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Written before updateSubmitButton runs, so the button is set from the new value.
        activity.accountValid = !s.toString().isEmpty();
        activity.mClearNumberView.setVisibility(s.toString().isEmpty()
                ? View.INVISIBLE : View.VISIBLE);
        activity.hideAccountError();
        activity.updateSubmitButton();
    }
}
