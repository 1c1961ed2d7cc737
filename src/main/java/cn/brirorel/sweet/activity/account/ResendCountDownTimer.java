/*
 * Countdown for the forget-password resend button: while it runs the button is disabled and
 * labelled with the seconds left, and when it finishes the button is re-enabled.
 */
package cn.brirorel.sweet.activity.account;

import android.os.CountDownTimer;

import cn.brirorel.sweet.R;

class ResendCountDownTimer extends CountDownTimer{
    final ForgetPasswordActivity activity;
    ResendCountDownTimer(ForgetPasswordActivity activity, long millisInFuture,
                         long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // While the activity is verifying, ticks leave the button untouched.
        if (!activity.verifying) {
            activity.mSubmitBtn.setEnabled(false);
            // Integer division truncates, so 59999 ms left shows 59.
            activity.mSubmitBtn.setText(
                    activity.getString(R.string.msg_resend_code, millisUntilFinished / 1000));
        }
    }

    @Override
    public void onFinish() {
        // Clears verified before re-enabling the button.
        activity.verified = false;
        activity.mSubmitBtn.setEnabled(true);
        activity.mSubmitBtn.setText(R.string.msg_resend_no_timer);
    }
}
