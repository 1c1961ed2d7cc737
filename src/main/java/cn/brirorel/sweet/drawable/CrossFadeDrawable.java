/*
 * Fades between layer 0 and layer 1 of a LayerDrawable by moving progress a fixed step on each
 * draw rather than by elapsed time. fadeIn and toggle set the start and end alpha and the per-draw
 * step, then invalidate; draw moves the state from START to RUNNING and keeps invalidating itself
 * until progress reaches its end. With cross-fading enabled the start layer fades out as the end
 * layer fades in; otherwise the end layer is drawn over it. The listener is called on every draw
 * that ends in a done state, later redraws included.
 */
package cn.brirorel.sweet.drawable;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;

public class CrossFadeDrawable extends LayerDrawable implements Drawable.Callback {
    private static final int STATE_START = 0;

    private static final int STATE_RUNNING = 1;

    private static final int STATE_DONE = 2;

    /**
     * One of STATE_START (first draw after setup), STATE_RUNNING or STATE_DONE.
     */
    private int state;

    private boolean reverse;

    /**
     * Fraction from 0 to 1 used as the end layer's alpha; it only lies strictly between 0 and 1
     * while draw is still invalidating itself.
     */
    private float progress;

    private int startAlpha;
    private int endAlpha;
    /**
     * Change in progress per draw; 0 makes the next running draw jump to the end.
     */
    private float alphaStep;

    /**
     * Uptime at which the fade should be over; only checked when immediate is set.
     */
    private long startTime;
    private final int fadeSteps;
    private boolean crossFadeEnabled;
    private OnFadeEndListener listener;
    /**
     * When set and startTime has already passed at the next draw while still in START, the fade
     * completes at once.
     */
    private boolean immediate;

    public CrossFadeDrawable(Drawable[] layers) {
        super(layers);

        this.state = STATE_DONE;
        this.fadeSteps = 20;
        this.progress = 0F;
    }

    public void setTransitionListener(OnFadeEndListener listener) {
        this.listener = listener;
    }

    public void fadeIn(int durationMs) {
        fadeInImmediate(durationMs, false);
    }

    public void fadeInImmediate(int durationMs, boolean immediate) {
        if (durationMs < 0) {
            durationMs = 0;
        }
        this.immediate = immediate;
        this.state = STATE_START;
        this.startAlpha = 0;
        this.endAlpha = 255;
        this.progress = 0.0F;
        // The step assumes about 20 ms per draw: 500 ms gives 500/20 = 25, so 0.04 per draw.
        // Durations from 1 to 19 ms divide by zero, giving an infinite step that the first running
        // draw clamps to the end.
        this.alphaStep = durationMs == 0 ? 0.0F :
            1.0F / (float) (durationMs / 20);
        this.reverse = false;
        this.startTime = SystemClock.uptimeMillis() + durationMs;
        invalidateSelf();
    }

    public void reset() {
        progress = 0.0F;
        // An end alpha of 0 makes the next toggle fade in, and draw shows only the start layer.
        endAlpha = 0;
        state = STATE_DONE;
        invalidateSelf();
    }

    public void toggle(int durationMs) {
        toggleImmediate(durationMs, false);
    }

    public void toggleImmediate(int durationMs, boolean immediate) {
        if (durationMs < 0) {
            durationMs = 0;
        }
        this.immediate = immediate;
        // Mid-fade, the direction reverses from the current alpha: progress 0.4 gives startAlpha
        // 102, and reversing to 0 over 200 ms gives (0 - 102) / 255 / 10 = -0.04 per draw. No
        // invalidate is needed since draw is still looping.
        if (progress != 0.0F && progress != 1.0F) {
            reverse = !reverse;

            startAlpha = (int) (255F * progress);
            endAlpha = reverse ? 0 : 255;
            alphaStep = durationMs == 0 ? 0F : (endAlpha - startAlpha) / 255F /
                (durationMs / 20);
            state = STATE_START;
        } else {
            // At rest, an end alpha of 0 means the start layer is showing, so it fades in;
            // otherwise it fades out from full.
            if (endAlpha == 0) {
                startAlpha = 0;
                endAlpha = 255;
                progress = 0.0F;
                reverse = false;
            } else {
                startAlpha = 255;
                endAlpha = 0;
                progress = 1.0F;
                reverse = true;
            }
            alphaStep = durationMs == 0 ? 0F : (endAlpha - startAlpha) / 255F /
                (durationMs / 20);
            state = STATE_START;
            startTime = SystemClock.uptimeMillis() + durationMs;
            invalidateSelf(); // 触发draw导致进入 switch (state)
        }
    }

    @Override public void draw(Canvas canvas) {
        boolean done = true;
        long current = SystemClock.uptimeMillis();
        // Immediate mode only applies to the draw right after setup; the flag is cleared after
        // every draw.
        if (immediate && startTime <= current && state == STATE_START) {
            alphaStep = 0;
            state = STATE_RUNNING;
        }
        immediate = false;
        switch (state) {
            // The first draw shows the starting progress unchanged and only moves the state on.
            case STATE_START:
                state = STATE_RUNNING;
                done = false;
                break;
            case STATE_RUNNING:
                if (alphaStep == 0) {
                    progress = endAlpha / 255F;
                } else {
                    progress += alphaStep;
                }

                if ((alphaStep == 0) ||
                    (endAlpha == 255 && progress >= 1.0F) ||
                    (endAlpha == 0 && progress <= 0.0F)) {
                    done = true;
                } else {
                    done = false;
                }
                // The clamp comes after the done test, so an overshoot such as 1.04 still ends the
                // fade but is drawn as 1.
                progress = Math.max(0.0F, Math.min(progress, 1.0F));
                break;
            case STATE_DONE:
            default:
                done = true;
                break;
        }

        final int animateAlpha = (int) (255F * progress);
        final boolean crossFadeEnabled = this.crossFadeEnabled;
        final Drawable startDrawable = getDrawable(0);
        final Drawable endDrawable = getDrawable(1);
        if (done) {
            // A finished fade shows only its final layer: the start layer at progress 0, the end
            // layer at full progress, and without cross-fade the start layer stays underneath.
            if (!crossFadeEnabled || animateAlpha == 0) {
                startDrawable.draw(canvas);
            }
            if (animateAlpha == 0xff) {
                endDrawable.draw(canvas);
            }
            if (listener != null) {
                listener.onFadeEnd();
            }
        } else {
            // Start-layer alpha is restored to full afterwards so later done draws show it opaque;
            // the end layer's alpha is restored the same way.
            if (crossFadeEnabled) {
                startDrawable.setAlpha(0xff - animateAlpha);
            }
            startDrawable.draw(canvas);
            if (crossFadeEnabled) {
                startDrawable.setAlpha(0xFF);
            }

            if (animateAlpha > 0) {
                endDrawable.setAlpha(animateAlpha);
                endDrawable.draw(canvas);
                endDrawable.setAlpha(0xFF);
            }

            if (!done) {
                invalidateSelf();
            }
        }
    }

    public void setCrossFadeEnabled(boolean enabled) {
        crossFadeEnabled = enabled;
    }

    public boolean isCrossFadeEnabled() {
        return crossFadeEnabled;
    }

    public interface OnFadeEndListener {
        void onFadeEnd();
    }
}
