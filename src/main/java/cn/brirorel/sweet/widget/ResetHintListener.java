/*
 * When its animation ends, sets the picker's hint back to the cancel text with the given colour,
 * passing 0 as setHint's middle argument.
 */
package cn.brirorel.sweet.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import cn.brirorel.sweet.R;

/**
 * Resets the hint when the animation ends.
 *
 * @see AnimatorListenerAdapter
 */
class ResetHintListener extends AnimatorListenerAdapter {
    final MessagePicker picker;

    ResetHintListener(MessagePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        picker.setHint(R.string.record_hint_cancel, 0, 0xffc4c7cc);
    }
}
