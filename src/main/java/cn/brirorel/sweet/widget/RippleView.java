/*
 * Draws concentric rings that grow from the centre, each fading as its radius goes from clipRadius
 * to the end radius set by mode. startRipples creates ripples with staggered delays. onDraw gives
 * each one its start time on the first frame it sees it and restarts finished ripples while they
 * stay active. It keeps redrawing while running or while any ripple remains. stopRipples lets
 * rings already expanding finish, and onDraw then removes them. A positive clip radius clears a
 * disc at the centre so the rings appear to start from its edge.
 */
package cn.brirorel.sweet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.os.SystemClock;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public class RippleView extends View {
    public static final int DEFAULT_COLOR = 0xff8c6edd;
    /**
     * About 40% of full alpha; each ring starts at this and fades to 0.
     */
    private static final int MAX_ALPHA = 102;
    private static final Interpolator DEFAULT_INTERPOLATOR = new DecelerateInterpolator();

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setColor(DEFAULT_COLOR);

        // Shows sample ripples in the layout editor preview.
        if (isInEditMode()) {
            startRipples(3, 6000);
        }
    }

    private final Paint paint = new Paint();
    private final Xfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    private final ArrayList<Ripple> ripples = new ArrayList<>(6);
    private boolean running;
    private long duration;
    private float clipRadius;
    private Mode mode = Mode.INSIDE;
    private Interpolator interpolator = DEFAULT_INTERPOLATOR;

    /**
     * startTime 0 means not yet scheduled; endTime is when the current cycle ends.
     */
    private static class Ripple {
        long startTime;
        long endTime;
        int delay;
        boolean active = true;
    }

    public void setTimeInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator == null ? DEFAULT_INTERPOLATOR : interpolator;
    }

    public void setClipCentreRadius(float radius) {
        clipRadius = radius;
        invalidate();
    }

    public enum Mode {FULL, INSIDE}

    public void setMode(@NonNull Mode mode) {
        this.mode = mode;
        invalidate();
    }

    public Mode getMode() {
        return mode;
    }

    public boolean isRunning() {
        return running;
    }

    public void startRipples(int count, int duration) {
        if (count <= 0 || duration <= 0) {
            throw new IllegalStateException("count 和 duration 必需大于0.");
        }
        // Rings already expanding are kept as inactive and finish alongside the new set.
        stopRipples();

        final ArrayList<Ripple> ripples = this.ripples;
        for (int i = 0; i < count; i++) {
            final Ripple ripple = new Ripple();
            // Spreads starts evenly over one cycle: count 3 and duration 6000 give delays 0, 2000
            // and 4000.
            ripple.delay = (int) (duration * i / (float) count);
            ripples.add(ripple);
        }
        this.duration = duration;
        running = true;
        invalidate();
    }

    public void stopRipples() {
        if (running) {
            long now = SystemClock.uptimeMillis();
            final ArrayList<Ripple> ripples = this.ripples;
            for (int i = ripples.size() - 1; i >= 0; i--) {
                final Ripple ripple = ripples.get(i);
                // Only a ripple that is between its start and end stays, marked inactive to
                // finish; unscheduled ones are removed at once.
                if (ripple.startTime != 0 && now >= ripple.startTime && now <= ripple.endTime) {
                    ripple.active = false;
                } else {
                    ripples.remove(i);
                }
            }

            running = false;
            invalidate();
        }
    }

    public void setColor(@ColorInt int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int width = getWidth();
        final int height = getHeight();
        final float centreX = width * 0.5f;
        final float centreY = height * 0.5f;
        float endRadius;

        if (mode == Mode.FULL) {
            // FULL uses half the diagonal plus a pixel so rings reach the corners; INSIDE stops at
            // the inscribed circle.
            endRadius = ((float) Math.sqrt(width * width + height * height) + 1f) * 0.5f;
        } else {
            endRadius = Math.min(width, height) * 0.5f;
        }
        // Rings travel only the distance beyond the clip circle; if the clip covers it, nothing is
        // drawn.
        endRadius -= clipRadius;

        if (endRadius > 0) {
            long now = SystemClock.uptimeMillis();
            Paint paint = this.paint;

            paint.setXfermode(null);
            // An offscreen layer makes the CLEAR circle erase only the rings, not what lies behind
            // the view.
            canvas.saveLayerAlpha(null, 255, Canvas.ALL_SAVE_FLAG);

            final ArrayList<Ripple> ripples = this.ripples;
            final boolean wasRunning = this.running;
            for (int i = ripples.size() - 1; i >= 0; i--) {
                final Ripple ripple = ripples.get(i);
                if (!ripple.active && now > ripple.endTime) {
                    ripples.remove(i);
                } else {
                    if (ripple.startTime == 0) {
                        // startTime is 0 here, so this sets it to now plus delay; a delayed ripple
                        // skips this frame.
                        ripple.startTime += ripple.delay + now;
                        ripple.endTime = ripple.startTime + duration;

                        if (ripple.delay > 0) {
                            continue;
                        }
                    }
                    float phase;
                    if (now <= ripple.startTime) {
                        phase = 0;
                    } else {
                        phase = (now - ripple.startTime) / (float) duration;
                    }

                    // An active ripple that has finished restarts from now, but draws nothing this
                    // frame; an inactive one waits here until the removal check.
                    if (phase >= 1) {
                        if (ripple.active) {
                            ripple.startTime = now;
                            ripple.endTime = now + duration;
                        }
                        continue;
                    }

                    phase = interpolator.getInterpolation(phase);

                    // Fades linearly with interpolated phase: phase 0.5 gives alpha 51.
                    paint.setAlpha((int) (MAX_ALPHA * (1 - phase)));

                    canvas.drawCircle(centreX, centreY, clipRadius + phase * endRadius, paint);
                }
            }

            if (clipRadius > 0) {
                int lastColor = paint.getColor();
                paint.setXfermode(clearMode);
                paint.setAlpha(255);
                paint.setColor(0xff000000);
                canvas.drawCircle(centreX, centreY, clipRadius, paint);
                paint.setColor(lastColor);
            }

            canvas.restore();

            // wasRunning is read before the loop, so the frame that stopRipples invalidates still
            // schedules another to finish the inactive rings.
            if (wasRunning || !ripples.isEmpty()) {
                invalidate();
            }
        }
    }
}
