/*
 * Draws a bitmap clipped to an oval that fills the drawable's bounds, scaled to cover them and
 * centered. A BitmapShader with clamped edges sits on the paint of a shareable CircleBitmapState.
 * onBoundsChange marks the shader matrix dirty, and draw rebuilds it through updateShader before
 * filling the oval. mutate copies the state once so that paint changes stay local.
 */
package cn.brirorel.sweet.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;

public class CircleBitmapDrawable extends Drawable {
    private static final int DEFAULT_PAINT_FLAGS = (Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Shared by drawables created through newDrawable; a null bitmap leaves the paint without a
     * shader, and draw then paints nothing.
     */
    static final class CircleBitmapState extends ConstantState {
        final Bitmap bitmap;
        final Paint paint;
        int changingConfigurations;

        CircleBitmapState(@Nullable Bitmap bitmap) {
            this.bitmap = bitmap;
            paint = new Paint(DEFAULT_PAINT_FLAGS);
            if (bitmap != null) {
                BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                paint.setShader(shader);
            }
        }

        /**
         * Copy for mutate(); the new Paint makes alpha and color filter independent of the source
         * drawable.
         */
        CircleBitmapState(CircleBitmapState source) {
            this.bitmap = source.bitmap;
            this.paint = new Paint(source.paint);
            this.changingConfigurations = source.changingConfigurations;
        }

        @NonNull
        @Override
        public Drawable newDrawable() {
            return new CircleBitmapDrawable(this);
        }

        @NonNull
        @Override
        public Drawable newDrawable(Resources res) {
            return new CircleBitmapDrawable(this);
        }

        @Override
        public int getChangingConfigurations() {
            return changingConfigurations;
        }
    }

    private final Matrix matrix = new Matrix();
    private final RectF bounds = new RectF();
    private CircleBitmapState state;
    /**
     * Starts true so the first draw computes the shader matrix; onBoundsChange sets it again.
     */
    private boolean dirty = true;
    private boolean mutated;

    private CircleBitmapDrawable(CircleBitmapState state) {
        this.state = state;
    }

    public CircleBitmapDrawable(Bitmap bitmap) {
        this(new CircleBitmapState(bitmap));
    }

    @Override
    public int getIntrinsicWidth() {
        Bitmap bitmap = state.bitmap;
        // Without a bitmap, falls back to Drawable's default of -1.
        return bitmap == null ? super.getIntrinsicWidth() : bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        Bitmap bitmap = state.bitmap;
        return bitmap == null ? super.getIntrinsicHeight() : bitmap.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        CircleBitmapState s = state;
        if (s.bitmap != null) {
            updateShader();
            // The shader may be shared with other drawables, so this drawable's matrix is applied
            // before every draw.
            s.paint.getShader().setLocalMatrix(matrix);
            canvas.drawOval(bounds, s.paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        final Paint p = state.paint;
        // Skips invalidation when the alpha is unchanged.
        if (alpha != getAlpha()) {
            p.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public int getAlpha() {
        return state.paint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        state.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always TRANSLUCENT, since the area outside the oval stays unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public Drawable mutate() {
        if (!mutated) {
            if (super.mutate() == this) {
                state = new CircleBitmapState(state);
                mutated = true;
            }
        }

        return this;
    }

    @Override
    public final ConstantState getConstantState() {
        state.changingConfigurations = state.changingConfigurations | getChangingConfigurations();
        return state;
    }

    // Scales the bitmap shader to center-crop it into the current bounds.
    private void updateShader() {
        final float dx;
        final float dy;
        final float scale;

        // When nothing is dirty, the matrix is left as is and draw reapplies it.
        if (dirty) {
            matrix.reset();
            Paint
                paint = state.paint;
            Shader
                shader = paint.getShader();

            if (shader != null) {
                final Rect b = getBounds();
                final int bw = b.width();
                final int bh = b.height();

                final int w = getIntrinsicWidth();
                final int h = getIntrinsicHeight();

                final float w2 = w;
                final float h2 = h;

                // Compares aspect ratios by cross-multiplying: the side that fits is matched, and
                // the other overflows and is centered. A 200×100 bitmap in 50×50 bounds gives
                // 10000 > 5000, so scale is 0.5 and dx = (50 − 100) × 0.5 = −25, cropping 25 px on
                // each side.
                if (w * bh > bw * h) {
                    scale = bh / h2;
                    dx = (bw - w * scale) * 0.5F;
                    dy = 0F;
                } else {
                    scale = bw / w2;
                    dx = 0F;
                    dy = (bh - h * scale) * 0.5F;
                }

                matrix.reset();
                matrix.setScale(scale, scale);
                // Offsets are rounded to whole pixels and shifted by the bounds origin, because
                // the shader maps in canvas coordinates.
                matrix.postTranslate(b.left + Math.round(dx), b.top + Math.round(dy));
                shader.setLocalMatrix(matrix);
            }
        }

        // Cleared even without a shader, since a bitmap-less state needs no matrix.
        dirty = false;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Keeps a float copy for drawOval and forces the next draw to recompute the crop matrix.
        this.bounds.set(bounds);
        this.dirty = true;
    }
}
