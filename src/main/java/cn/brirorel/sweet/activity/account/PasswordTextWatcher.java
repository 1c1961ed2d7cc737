/*
 * Keeps the login or register form in step with its password field. After each edit it records
 * whether the password is non-empty and shows the clear button only when there is text. It then
 * drops the error display and has the screen recheck its submit button.
 */
package cn.brirorel.sweet.activity.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Password watcher of the login and the register screen; exactly one of the two activities is set.
 */
class PasswordTextWatcher implements TextWatcher {
    /**
     * One of these two fields is always null, depending on the constructor used, and
     * afterTextChanged picks its branch by that.
     */
    final LoginActivity loginActivity;
    final RegisterActivity registerActivity;

    PasswordTextWatcher(LoginActivity activity) {
        this.loginActivity = activity;
        this.registerActivity = null;
    }

    PasswordTextWatcher(RegisterActivity activity) {
        this.loginActivity = null;
        this.registerActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only emptiness is tested, so a single space already counts as a valid password.
        boolean empty = s.toString().isEmpty();
        if (loginActivity != null) {
            loginActivity.passwordValid = !empty;
            loginActivity.mClearPasswordView.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
            loginActivity.hidePasswordError();
            loginActivity.updateSubmitButton();
        } else {
            registerActivity.passwordValid = !empty;
            registerActivity.mClearPasswordView.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
            // The register screen shows errors through the container's activated state and a hint
            // view, so both are reset on every edit.
            registerActivity.mPasswordInputContainer.setActivated(false);
            registerActivity.mPasswordHintView.setVisibility(View.GONE);
            registerActivity.updateSubmitButton();
        }
    }
}
