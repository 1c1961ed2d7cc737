/*
 * Text watcher that drives the verification-code controls of ForgetPasswordActivity. After each
 * edit it shows or hides the clear-code button, passes the result of StringUtils.isFourChars to
 * the activity's autoVerify, and clears any invalid-code state; the two before and during
 * callbacks do nothing.
 */
package cn.brirorel.sweet.activity.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.brirorel.sweet.util.StringUtils;

class PhoneInputWatcher implements TextWatcher {
    final ForgetPasswordActivity activity;
    PhoneInputWatcher(ForgetPasswordActivity activity) {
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
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the row does not
        // shift when text appears or disappears.
        activity.mClearCodeView.setVisibility(s.toString().isEmpty()
                ? View.INVISIBLE : View.VISIBLE);
        boolean success = StringUtils.isFourChars(s.toString());
        // autoVerify runs on every edit, with false as well as true, so the activity decides what
        // a non-matching value means.
        activity.autoVerify(success);
        // An activated container marks the invalid-code state; the first edit after it resets the
        // flag and hides the hint.
        if (activity.mCodeContainer.isActivated()) {
            activity.mCodeContainer.setActivated(false);
            activity.mInvalidCodeHint.setVisibility(View.GONE);
        }
    }
}
