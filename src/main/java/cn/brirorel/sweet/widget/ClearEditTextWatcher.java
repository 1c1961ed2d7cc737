/*
 * Forwards every text change to the owner's optional external watcher. After each change it shows
 * the clear button only when the text is non-blank and the field has focus.
 */
package cn.brirorel.sweet.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.brirorel.sweet.util.StringUtils2;

/**
 * The internal text change listener.
 *
 * @see android.text.TextWatcher
 */
class ClearEditTextWatcher implements TextWatcher {

    final ClearEditText owner;

    ClearEditTextWatcher(ClearEditText owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (owner.watcher != null) owner.watcher.onTextChanged(s, start, before, count);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (owner.watcher != null) owner.watcher.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Visibility is set before forwarding, so the external watcher already sees the button in
        // its new state; setting the text to an empty string hides the button here.
        if (!StringUtils2.isEmpty(s.toString().trim()) && owner.holder.editText.hasFocus()) {
            owner.holder.clearView.setVisibility(View.VISIBLE);
        } else {
            owner.holder.clearView.setVisibility(View.GONE);
        }
        if (owner.watcher != null) owner.watcher.afterTextChanged(s);
    }
}
