/*
 * Countdown that drives the submit button while a code resend is pending: ticks disable the button
 * and show the seconds left, and onFinish re-enables it and clears codeSent.
 */
package cn.brirorel.sweet.activity.account;

import android.os.CountDownTimer;

import cn.brirorel.sweet.R;

class ResendCountdownTimer extends CountDownTimer {
    final CodeConfirmActivity activity;

    ResendCountdownTimer(final CodeConfirmActivity activity, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        // While verification is in progress, ticks leave the button alone so that the countdown
        // text does not overwrite it.
        if (!this.activity.verifying) {
            this.activity.mSubmitButton.setEnabled(false);
            // Integer division truncates, so 59,700 ms left shows as 59.
            this.activity.mSubmitButton.setText(this.activity.getString(R.string.msg_resend_code, millisUntilFinished / 1000L));
        }
    }

    @Override
    public void onFinish() {
        this.activity.codeSent = false;
        this.activity.mSubmitButton.setEnabled(true);
        this.activity.mSubmitButton.setText(R.string.msg_resend_no_timer);
    }
}
