/*
 * Draws a wrapped drawable clipped to this drawable's bounds shrunk by four insets kept in a
 * shareable InsetsState. The wrapped drawable is drawn at its own bounds; only the visible area
 * shrinks. getOpacity reports the uncovered margins as translucent.
 */
package cn.brirorel.sweet.drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class InsetsDrawable extends WrapperDrawable {
    static final class InsetsState extends WrapperState {
        int left;
        int top;
        int right;
        int bottom;

        /**
         * A null source, as from the public constructor, gives zero insets.
         */
        InsetsState(InsetsState source) {
            super(source);
            if (source != null) {
                this.left = source.left;
                this.top = source.top;
                this.right = source.right;
                this.bottom = source.bottom;
            }
        }

        @NonNull
        @Override
        public Drawable newDrawable(Resources res) {
            // The new drawable uses this same state object, so later setInsets calls reach it too.
            return new InsetsDrawable(this, res);
        }
    }

    private InsetsDrawable(InsetsState state, Resources res) {
        super(state, res);
        this.insetsState = state;
    }

    private InsetsState insetsState;

    public InsetsDrawable(@Nullable Drawable drawable) {
        this(new InsetsState(null), null);
        setDrawable(drawable);
    }

    /**
     * Changes only the clip used by draw, not any bounds, so a redraw request is enough.
     */
    public void setInsets(int left, int top, int right, int bottom) {
        this.insetsState.left = left;
        this.insetsState.top = top;
        this.insetsState.right = right;
        this.insetsState.bottom = bottom;

        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getOpacity() == PixelFormat.TRANSPARENT) return PixelFormat.TRANSPARENT;

        InsetsState state = this.insetsState;
        // Any positive inset leaves an undrawn margin, so the result cannot be opaque.
        if (state.left > 0 || state.top > 0 || state.right > 0 || state.bottom > 0) {
            return PixelFormat.TRANSLUCENT;
        }

        return drawable.getOpacity();
    }

    private final Rect clipBounds = new Rect();

    @Override
    public void draw(@NonNull Canvas canvas) {
        final Drawable drawable = getDrawable();
        if (drawable != null) {
            final Rect clipRect = clipBounds;
            final InsetsState state = this.insetsState;
            clipRect.set(getBounds());
            // Bounds (0,0,100,100) with insets 10,20,10,20 clip to (10,20,90,80); insets larger
            // than the bounds empty the rect, and nothing is drawn.
            clipRect.left += state.left;
            clipRect.top += state.top;
            clipRect.right -= state.right;
            clipRect.bottom -= state.bottom;
            if (!clipRect.isEmpty()) {
                // save and restore keep the clip confined to the wrapped drawable's draw.
                canvas.save();
                canvas.clipRect(clipRect);
                drawable.draw(canvas);
                canvas.restore();
            }
        }
    }
}
