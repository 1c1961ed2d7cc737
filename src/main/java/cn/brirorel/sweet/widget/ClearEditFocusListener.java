/*
 * Shows the owner's clear button only while the edit field has focus and holds text that is not
 * blank after trimming; otherwise the button is hidden.
 */
package cn.brirorel.sweet.widget;

import android.view.View;
import android.widget.EditText;

import cn.brirorel.sweet.util.StringUtils2;

/**
 * The internal focus change listener.
 *
 * @see android.widget.EditText
 */
class ClearEditFocusListener implements View.OnFocusChangeListener {

    final ClearEditText owner;

    ClearEditFocusListener(ClearEditText owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Must be registered on an EditText; any other view fails this cast.
        EditText edit = (EditText) v;
        if (hasFocus && !StringUtils2.isEmpty(edit.getText().toString().trim())) {
            owner.holder.clearView.setVisibility(View.VISIBLE);
            // Uses the untrimmed length, so the cursor lands after any trailing spaces.
            owner.holder.editText.setSelection(owner.holder.editText.getText().toString().length());
        } else {
            owner.holder.clearView.setVisibility(View.GONE);
        }
    }
}
