/*
 * Text watcher that enables the nickname save button only when the text is both non-empty and
 * different from the activity's oldValue.
 */
package cn.brirorel.sweet.activity.account;

import android.text.Editable;
import android.text.TextWatcher;

class SettingNickNameTextWatcher implements TextWatcher {

    final SettingNickNameActivity activity;

    SettingNickNameTextWatcher(SettingNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The emptiness check reads the editor's own EditText, while the unchanged check compares
        // s with oldValue. For example, with oldValue "Ann", typing "Ann" disables the button and
        // typing "Anna" enables it.
        if (activity.mClearEditText.getHolder().editText.getText().toString().length() == 0) {
            activity.mRightButton.setEnabled(false);
        } else {
            if (s.toString().equals(activity.oldValue)) {
                activity.mRightButton.setEnabled(false);
            } else {
                activity.mRightButton.setEnabled(true);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
