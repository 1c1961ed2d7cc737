package cn.brirorel.sweet.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import cn.brirorel.sweet.R;

/**
 * Shows the loosen-to-cancel hint when the animation ends.
 *
 * @see AnimatorListenerAdapter
 */
class LoosenCancelListener extends AnimatorListenerAdapter {
    final MessagePicker picker;

    LoosenCancelListener(MessagePicker picker) {
        this.picker = picker;
    }

    /**
     * Also fires after a cancel. The hint and colours change only while still recording.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if (picker.mTouchRecordView.isRecording()) {
            picker.updateHint(R.string.record_hint_loosen_cancel, 0xffff0000);
            picker.mTimeProgressBar.setProgressColor(0xffff0000);
            picker.mRippleView.setColor(0xffff0000);
        }
    }
}
