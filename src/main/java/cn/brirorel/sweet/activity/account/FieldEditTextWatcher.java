/*
 * Watches a FieldEditActivity's text field and, after every edit, asks the activity's
 * isInputValid, so the validation rule lives entirely in the activity. The watcher keeps no state
 * beyond that activity, and its two other callbacks do nothing.
 */
package cn.brirorel.sweet.activity.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the title bar's right action only while the subclass accepts the input.
 */
class FieldEditTextWatcher implements TextWatcher {
    final FieldEditActivity activity;

    FieldEditTextWatcher(FieldEditActivity activity) {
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
        activity.titleBar.getRightActionView().setEnabled(activity.isInputValid());
    }
}
