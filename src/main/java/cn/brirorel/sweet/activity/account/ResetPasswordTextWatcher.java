/*
 * After each edit, this text watcher updates the activity's code state and refreshes its submit
 * button. It also toggles the clear-code view and resets any shown invalid-code error.
 */
package cn.brirorel.sweet.activity.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ResetPasswordTextWatcher implements TextWatcher {

    final ResetPasswordActivity activity;

    ResetPasswordTextWatcher(ResetPasswordActivity activity) {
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
        // Any non-empty text counts as valid. For example, a single digit sets codeValid to true,
        // and empty text sets it to false.
        activity.codeValid = !s.toString().isEmpty();
        activity.updateSubmitButton();
        activity.mClearCodeView.setVisibility(
                s.toString().isEmpty() ? View.INVISIBLE : View.VISIBLE);
        // The error state is cleared only once. After mCodeContainer is deactivated, later edits
        // skip this block.
        if (activity.mCodeContainer.isActivated()) {
            activity.mCodeContainer.setActivated(false);
            activity.mInvalidCodeHint.setVisibility(View.GONE);
        }
    }
}
