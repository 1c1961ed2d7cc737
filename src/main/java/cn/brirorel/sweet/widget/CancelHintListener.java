/*
 * When its animation ends, gives the picker's progress bar and ripple one shared colour and shows
 * the cancel hint text in a second colour.
 */
package cn.brirorel.sweet.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import cn.brirorel.sweet.R;

/**
 * Shows the cancel hint when the animation ends.
 *
 * @see AnimatorListenerAdapter
 */
class CancelHintListener extends AnimatorListenerAdapter {

    final MessagePicker picker;

    CancelHintListener(MessagePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        picker.mTimeProgressBar.setProgressColor(0xffd339e4);
        picker.mRippleView.setColor(0xffd339e4);
        picker.updateHint(R.string.record_hint_cancel, 0xffc4c7cc);
    }
}
