/*
 * Drives the owner's text from a CountDownTimer: each tick formats the whole seconds left, and the
 * finish callback sets the final label and enables the owner again.
 */
package cn.brirorel.sweet.widget;

import android.os.CountDownTimer;

import cn.brirorel.sweet.R;

/**
 * The implementation of CountDownTimer, holding a reference to the owner.
 *
 * @see android.os.CountDownTimer
 * @see CountDownTextView
 */
class CountDownTickListener extends CountDownTimer {

    final CountDownTextView owner;

    CountDownTickListener(CountDownTextView owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        owner.setText(owner.getContext().getString(R.string.down_timer_format,
                millisUntilFinished/1000));
    }

    @Override
    public void onFinish() {
        owner.setText(R.string.zhong_fa);
        owner.setEnabled(true);
    }
}
