/*
 * Countdown for a recording that shows the remaining whole seconds on each tick and, when time
 * runs out, stops recording if it is still running.
 */
package cn.brirorel.sweet.view.media;

import android.os.CountDownTimer;

import java.util.Locale;

class RecordCountDownTimer extends CountDownTimer {

    final Camera3DFragment fragment;

    RecordCountDownTimer(Camera3DFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4999 ms remaining displays as 4S.
        fragment.mTimerText.setText(String.format(Locale.US, "%dS", millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        if (fragment.recording) {
            fragment.stopRecording();
        }
    }

}
