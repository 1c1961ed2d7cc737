/*
 * Draws a horizontal line through the view's vertical middle in a background colour and, once
 * started, a progress line over it whose length is the elapsed time divided by the duration,
 * clamped to 0..1. While the fraction is below 1, each draw posts the view as a Runnable for the
 * next animation frame, and run only invalidates, so the bar keeps redrawing until it is full.
 * stop clears the timing so only the background line is drawn.
 */
package cn.brirorel.sweet.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.util.AttributeSet;
import android.view.View;

import cn.brirorel.sweet.R;

public class TimeProgressBar extends View implements Runnable {
    @ColorInt
    private int progressColor;
    /**
     * Stroke width for the background line; the progress line instead uses the full view height.
     */
    private final float strokeWidth;

    @ColorInt
    private final int backgroundColor;

    private final Paint linePaint;
    private boolean running;
    private long startTime;
    private long duration;
    private boolean finished;

    public TimeProgressBar(Context context) {
        this(context, null);
    }

    public TimeProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources res = getResources();
        strokeWidth = res.getDimensionPixelOffset(R.dimen.line_height);
        backgroundColor = res.getColor(R.color.lineColor);
        linePaint = new Paint();
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        progressColor = res.getColor(R.color.colorPrimary);
    }

    public void setProgressColor(@ColorInt int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    /**
     * duration is in milliseconds. With 0, any positive elapsed time gives an infinite fraction
     * that clamps to 1, so the bar draws full and stops reposting.
     */
    public void start(@IntRange(from = 0) int duration) {
        running = true;
        finished = false;
        startTime = SystemClock.uptimeMillis();
        this.duration = duration;
        invalidate();
    }

    public void stop() {
        running = false;
        finished = false;
        startTime = 0;
        duration = 0;
        invalidate();
    }

    @Override
    public void run() {
        // Invalidates so onDraw runs again and draws the next frame.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        Paint paint = this.linePaint;
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawLine(0, 0.5f * height, width, 0.5f * height, paint);
        if (running) {
            long time = SystemClock.uptimeMillis() - startTime;
            // For example, duration 2000 and 500 ms elapsed give 0.25, a line a quarter of the
            // width long.
            float now = time / (float) duration;
            float precent = Math.max(Math.min(now, 1f), 0f);
            paint.setColor(progressColor);
            paint.setStrokeWidth(height);
            canvas.drawLine(0, 0.5f * height, width * precent, 0.5f * height, paint);
            // Reposts until the bar is full.
            if (precent < 1f) {
                postOnAnimation(this);
            }
        }
    }
}
