/*
 * Keeps the activity's mRightAction enabled only while the edited text is not empty, reading that
 * field directly on each change. Only afterTextChanged does any work.
 */
package cn.brirorel.sweet.activity.friend;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Save is enabled only while the remark is not empty.
 */
class RemarkTextWatcher implements TextWatcher {

    final SetRemarkNameActivity activity;

    RemarkTextWatcher(SetRemarkNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Length 0 disables the action; any text at all, even a single space, enables it.
        activity.mRightAction.setEnabled(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
