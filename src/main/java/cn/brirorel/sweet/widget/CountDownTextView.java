/*
 * Disables itself and runs a one-minute countdown that ticks once a second; CountDownTickListener
 * writes the remaining seconds into the text and re-enables the view when time runs out.
 */
package cn.brirorel.sweet.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountDownTextView extends TextView {

    public static final int TOTAL_MILLIS = 1000 * 60;

    public static final int INTERVAL_MILLIS = 1000;

    private CountDownTimer timer;

    private void initTimer() {
        timer = new CountDownTickListener(this, TOTAL_MILLIS, INTERVAL_MILLIS);
    }

    public CountDownTextView(Context context) {
        this(context, null);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors reach this one, so the timer always exists before startCountDown.
        initTimer();
    }

    public void startCountDown(){
        setEnabled(false);
        timer.start();
    }



}
