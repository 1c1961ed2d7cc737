/*
 * Rotates a wrapped drawable in fixed angular steps about a pivot. While running, a
 * SpinningRunnable ticker posted through scheduleSelf every frameDelay ms advances rotation by
 * 360/segments degrees and invalidates. draw then rotates the canvas by rotation around the pivot
 * before drawing the wrapped drawable.
 */
package cn.brirorel.sweet.drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

public class SpinningDrawable extends WrapperDrawable implements Animatable {
    public SpinningDrawable() {
        this(new SpinningState(null), null);
    }

    private SpinningDrawable(SpinningState state, Resources resources) {
        super(state, resources);
        this.state = state;
        setupPaint();
    }

    /**
     * Defaults are 12 segments of 30° each and 150 ms per step, so one turn takes 1.8 s; the pivot
     * starts at the top-left corner, as fractions of the wrapped bounds.
     */
    private static final class SpinningState extends WrapperState {
        boolean pivotXRelative = true;
        float pivotX = 0F;
        boolean pivotYRelative = true;
        float pivotY = 0F;
        int frameDelay = 150;
        int segments = 12;

        SpinningState(SpinningState source) {
            super(source);
            if (source != null) {
                this.pivotXRelative = source.pivotXRelative;
                this.pivotX = source.pivotX;

                this.pivotYRelative = source.pivotYRelative;
                this.pivotY = source.pivotY;

                this.segments = source.segments;
                this.frameDelay = source.frameDelay;
            }
        }

        @NonNull
        @Override
        public Drawable newDrawable(Resources res) {
            return new SpinningDrawable(this, res);
        }
    }

    private SpinningState state;
    /**
     * Degrees per tick, 360/segments; package-private, like rotation, so SpinningRunnable can
     * advance the spin.
     */
    float angleStep;
    private final Runnable ticker = new SpinningRunnable(this);
    float rotation;
    private boolean running;

    @Override
    public void draw(@NonNull Canvas canvas) {
        final Drawable drawable = getDrawable();
        if (drawable != null) {
            final Rect b = drawable.getBounds();
            final int w = b.right - b.left;
            final int h = b.bottom - b.top;

            float px, py;
            // Relative pivots are fractions of the wrapped drawable's own bounds size, and
            // absolute ones are pixel offsets; either is shifted by that drawable's left and top.
            // A relative 0.5 on 40×40 bounds at (10,10) rotates about (30,30).
            if (state.pivotXRelative) {
                px = w * state.pivotX;
            } else {
                px = state.pivotX;
            }

            if (state.pivotYRelative) {
                py = h * state.pivotY;
            } else {
                py = state.pivotY;
            }

            final int saveCount = canvas.save();
            canvas.rotate(rotation, px + b.left, py + b.top);
            drawable.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Leaves the relative flags as they are, so with the default flags both values are fractions.
     */
    public void setPivot(@FloatRange(from = 0f, to = 1f) float px, @FloatRange(from = 0f, to = 1f) float py) {
        this.state.pivotX = px;
        this.state.pivotY = py;

        invalidateSelf();
    }

    @Override
    public void start() {
        // Only the first start schedules a tick, and the first step appears after frameDelay ms.
        if (!running) {
            running = true;
            scheduleNext();
        }
    }

    @Override
    public void stop() {
        // The current rotation is kept, so a later start resumes from the same angle.
        running = false;
        unscheduleSelf(ticker);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    final void scheduleNext() {
        // Removing the ticker first keeps just one tick pending.
        unscheduleSelf(ticker);
        scheduleSelf(ticker, SystemClock.uptimeMillis() + state.frameDelay);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        final boolean changed = super.setVisible(visible, restart);

        // Showing a running drawable, or passing restart, resets it to 0° and schedules a tick; a
        // stopped one stays still. Hiding it cancels the pending tick but leaves running unchanged.
        if (visible) {
            if (running && (changed || restart)) {
                rotation = 0F;
                scheduleNext();
            }
        } else {
            unscheduleSelf(ticker);
        }

        return changed;
    }

    public void setSegments(int segments) {
        this.state.segments = segments;

        // The current rotation is not reset to match the new step.
        this.angleStep = (360F / this.state.segments);
    }

    public void setFrameDelay(int delay) {
        // Read at each scheduleNext, so it applies from the next tick.
        state.frameDelay = delay;
    }

    private void setupPaint() {
        this.angleStep = (360F / state.segments);

        Drawable drawable = getDrawable();
        if (drawable != null) {
            // Filtering and anti-aliasing smooth the wrapped bitmap's edges at angles that are not
            // right angles.
            drawable.setFilterBitmap(true);
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
                bmpDrawable.setAntiAlias(true);
            }
        }
    }
}
