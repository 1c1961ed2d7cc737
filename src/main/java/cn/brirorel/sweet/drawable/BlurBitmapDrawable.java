/*
 * Draws a bitmap with a blurred copy faded over it, where a RenderScript renderer computes the
 * blur. A BlurBitmapDrawable keeps its bitmap, paint and radius in a shareable MosaicBitmapState,
 * and setBlurer links it to a BlurRenderer. On attach, the renderer builds a one-tenth-size copy
 * of the bitmap plus matching input and output allocations. With a renderer attached, each radius
 * change, direct or animated, reruns ScriptIntrinsicBlur on that copy, writes the result into
 * blurredBitmap and invalidates the drawable. draw stretches blurredBitmap over the bounds with an
 * alpha that grows with the radius, and a destroyed renderer throws on later setRadius or blur
 * calls.
 */
package cn.brirorel.sweet.drawable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import cn.brirorel.sweet.video.image.BitmapUtils;

public class BlurBitmapDrawable extends Drawable {
    // Radius at which the blurred bitmap is drawn fully opaque.
    private static final float MAX_RADIUS = 5.0F;

    /**
     * Owns the RenderScript context, the blur script and the allocations for one attached drawable
     * at a time; attaching to another drawable first releases the old one through its
     * setBlurer(null).
     */
    public static class BlurRenderer {
        /**
         * Upper bound of the radius annotations; radii pass to ScriptIntrinsicBlur unchanged.
         */
        public static final float MAX_RADIUS = 25.0F;
        private RenderScript renderScript;
        private ScriptIntrinsicBlur blurScript;
        private BlurBitmapDrawable target;
        private boolean destroyed;
        private Allocation inputAllocation;
        private Allocation outputAllocation;
        private ValueAnimator animator;

        public BlurRenderer(Context context) {
            // If RenderScript cannot be created, both fields stay null. attach then builds no
            // allocations and blur returns without work, so a new drawable shows only its original
            // bitmap.
            try {
                renderScript = RenderScript.create(context);
                blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            } catch (Throwable t) {
                t.printStackTrace();
                renderScript = null;
                blurScript = null;
            }
        }

        public void setRadius(@FloatRange(from = 0, to = MAX_RADIUS) float radius) {
            setRadius(radius, false);
        }

        public void setRadius(@FloatRange(from = 0, to = MAX_RADIUS) final float radius, final boolean animated) {
            checkNotDestroyed();

            // Without an attached drawable the call does nothing. Any running or pending animation
            // is cancelled first, so two animators never drive the same radius.
            if (target != null) {
                if (animator != null) {
                    animator.cancel();
                    animator = null;
                }

                // The animated path tweens from the current radius to the new one over 300 ms,
                // starting 50 ms later through the drawable's scheduler. For example, 0 to 10
                // passes 5 about halfway, and from there draw shows the blur fully opaque.
                if (animated) {
                    ValueAnimator animator = ValueAnimator.ofFloat(target.getRadius(), radius);
                    animator.addUpdateListener(animation -> applyAnimatedRadius(animation));
                    animator.setDuration(300L);
                    target.scheduleSelf(() -> {
                        // The identity check keeps a superseded animator from starting if
                        // setRadius ran again during the 50 ms delay.
                        if (this.animator == animator) animator.start();
                    }, SystemClock.uptimeMillis() + 50L);
                    this.animator = animator;
                } else {
                    target.setRadius(radius);
                }
            }
        }

        /**
         * Writes the animated value straight into the shared state, skipping the drawable's own
         * setRadius change check, then reblurs and invalidates through blur().
         */
        private void applyAnimatedRadius(ValueAnimator animation) {
            if (target != null) {
                target.getBlurState().radius = (Float) animation.getAnimatedValue();
                blur();
            }
        }

        public void blur() {
            checkNotDestroyed();

            final Allocation input = inputAllocation;
            final Allocation output = outputAllocation;
            final BlurBitmapDrawable target = this.target;
            // Returns quietly when nothing is attached, RenderScript setup failed or no blurred
            // bitmap was made.
            if (target == null || input == null || output == null || target.blurredBitmap == null) {
                return;
            }

            float radius = target.getBlurState().radius;
            // At radius 0 the script is skipped and blurredBitmap keeps its last content; draw
            // then computes alpha 0 and shows only the original.
            if (radius > 0.0F) {
                blurScript.setInput(input);
                blurScript.setRadius(radius);
                blurScript.forEach(output);
                // The result is copied out because draw reads blurredBitmap, not the allocation.
                output.copyTo(target.blurredBitmap);
            }

            target.invalidateSelf();
        }

        private void checkNotDestroyed() {
            if (isDestroyed()) throw new IllegalStateException("Blur render is destroyed.");
        }

        public boolean isDestroyed() {
            return destroyed;
        }

        /**
         * Reached from BlurBitmapDrawable.setBlurer, which has already stored this renderer, so
         * the old target's setBlurer(null) detaches only that drawable.
         */
        void attach(@NonNull BlurBitmapDrawable target) {
            if (this.target != target) {
                if (this.target != null) this.target.setBlurer(null);

                this.target = target;

                final Bitmap bitmap = target.getBlurState().bitmap;

                if (bitmap != null && renderScript != null) {
                    // Blurring a one-tenth copy keeps the script cheap, and draw stretches it
                    // back; a 1000×600 bitmap gives a 100×60 copy.
                    int denom = 10;
                    final int w = bitmap.getWidth() / denom;
                    final int h = bitmap.getHeight() / denom;
                    final Bitmap scaled = BitmapUtils.scaleBitmap(bitmap, w, h, Bitmap.Config.ARGB_8888, false);

                    // Sized like the scaled copy; each blur() overwrites its pixels, and draw
                    // stretches it over the bounds.
                    target.blurredBitmap = Bitmap.createBitmap(scaled);

                    inputAllocation = Allocation.createFromBitmap(renderScript, scaled, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
                    // The output allocation takes the input's type because forEach writes one
                    // output pixel per input pixel.
                    outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
                    // Blurs at once, so a drawable attached with a nonzero radius shows the blur
                    // without waiting for a radius change.
                    blur();
                }
            }
        }

        /**
         * Frees the allocations only for the current target and ignores any other drawable. The
         * RenderScript context survives, so the renderer can attach again.
         */
        void detach(@NonNull BlurBitmapDrawable target) {
            if (target == this.target) {
                this.target = null;
                if (inputAllocation != null) inputAllocation.destroy();
                if (outputAllocation != null) outputAllocation.destroy();
                inputAllocation = null;
                outputAllocation = null;
            }
        }

        /**
         * A second call finds the target, context and allocations already null and only sets the
         * flag again. setBlurer(null) also clears the drawable's reference to this renderer.
         */
        public void destroy() {
            destroyed = true;

            if (target != null) target.setBlurer(null);

            if (renderScript != null) {
                renderScript.destroy();
                blurScript.destroy();
                renderScript = null;
                blurScript = null;
            }

            if (outputAllocation != null) {
                outputAllocation.destroy();
                outputAllocation = null;
            }

            if (inputAllocation != null) {
                inputAllocation.destroy();
                inputAllocation = null;
            }
        }

        @Override
        protected void finalize() throws Throwable {
            try {
                destroy();
            } finally {
                super.finalize();
            }
        }
    }

    /**
     * Bitmap filtering smooths the small blurred bitmap when it is stretched to the bounds.
     */
    private static final int PAINT_FLAGS = (Paint.ANTI_ALIAS_FLAG
        | Paint.FILTER_BITMAP_FLAG
        | Paint.DITHER_FLAG);

    /**
     * Drawables made by newDrawable share this bitmap, paint and radius until one of them calls
     * mutate(); both newDrawable variants ignore Resources.
     */
    static final class MosaicBitmapState extends ConstantState {
        final Paint paint;
        final Bitmap bitmap;
        int changingConfigurations;
        float radius = 0F;

        MosaicBitmapState(Bitmap bitmap) {
            this.bitmap = bitmap;
            this.paint = new Paint(PAINT_FLAGS);
        }

        /**
         * Copy used by mutate(). The Paint is duplicated so alpha and color-filter changes stop
         * reaching sibling drawables, while the same bitmap object is kept.
         */
        MosaicBitmapState(MosaicBitmapState source) {
            this.bitmap = source.bitmap;
            this.radius = source.radius;
            this.paint = new Paint(source.paint);
            this.changingConfigurations = source.changingConfigurations;
        }

        @NonNull
        @Override
        public Drawable newDrawable() {
            return new BlurBitmapDrawable(this);
        }

        @NonNull
        @Override
        public Drawable newDrawable(Resources res) {
            return new BlurBitmapDrawable(this);
        }

        @Override
        public int getChangingConfigurations() {
            return changingConfigurations;
        }
    }

    private MosaicBitmapState state;

    private int intrinsicWidth;
    private int intrinsicHeight;
    private final RectF bounds = new RectF();

    /**
     * Written by the attached BlurRenderer; null until a renderer attaches to a drawable that has
     * a bitmap.
     */
    Bitmap blurredBitmap;
    private BlurRenderer blurer;

    public BlurBitmapDrawable(Bitmap bitmap) {
        this.state = new MosaicBitmapState(bitmap);
        onFrameUpdate();
    }

    private BlurBitmapDrawable(MosaicBitmapState state) {
        this.state = state;
        onFrameUpdate();
    }

    /**
     * Takes the intrinsic size from the source bitmap, or -1 in both dimensions when there is
     * none, which Drawable treats as no intrinsic size.
     */
    private void onFrameUpdate() {
        Bitmap bitmap = this.state.bitmap;
        if (bitmap != null) {
            intrinsicHeight = bitmap.getHeight();
            intrinsicWidth = bitmap.getWidth();
        } else {
            blurredBitmap = null;
            intrinsicHeight = intrinsicWidth = -1;
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Kept as a RectF because drawBitmap takes a float destination rectangle.
        this.bounds.set(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        final MosaicBitmapState s = state;
        if (s.bitmap != null && !this.bounds.isEmpty()) {
            final Paint paint = state.paint;

            final float radiusDelta = state.radius;
            final Bitmap blurredBitmap = this.blurredBitmap;
            // The blurred bitmap fades in over the original as the radius grows.
            final float alpha = Math.min(1F, radiusDelta / MAX_RADIUS);

            // The original is skipped only when the blur is fully opaque; at radius 2.5, alpha is
            // 0.5, so both layers are drawn.
            if (alpha < 1F || blurredBitmap == null) {
                canvas.drawBitmap(s.bitmap, null, bounds, paint);
            }

            if (blurredBitmap != null) {
                int paintAlpha = -1;

                // The paint belongs to the shared state, so its alpha is scaled only for this draw
                // and restored afterwards; -1 marks that nothing changed. With paint alpha 255 and
                // alpha 0.5, the blurred layer uses (int)(127.5 + 0.5) = 128.
                if (alpha != 1F) {
                    paintAlpha = paint.getAlpha();
                    paint.setAlpha((int) (paintAlpha * alpha + 0.5F));
                }

                if (alpha > 0F) {
                    canvas.drawBitmap(blurredBitmap, null, bounds, paint);
                }

                if (paintAlpha >= 0) paint.setAlpha(paintAlpha);
            }
        }
    }

    /**
     * Package-private so BlurRenderer can read and write the radius and bitmap directly.
     */
    final MosaicBitmapState getBlurState() {
        return state;
    }

    @Override
    public void setAlpha(int alpha) {
        if (alpha != state.paint.getAlpha()) {
            state.paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public int getAlpha() {
        return state.paint.getAlpha();
    }

    /**
     * The old renderer is detached before the field changes and the new one attached after, since
     * attach may call back into setBlurer on its previous drawable.
     */
    public void setBlurer(BlurRenderer blurer) {
        if (blurer != this.blurer) {
            if (this.blurer != null) this.blurer.detach(this);
            this.blurer = blurer;
            if (blurer != null) blurer.attach(this);
        }
    }

    @Nullable
    public BlurRenderer getBlurer() {
        return blurer;
    }

    /**
     * Stores only a changed radius; with a renderer attached, blur() recomputes blurredBitmap and
     * invalidates this drawable.
     */
    public void setRadius(@FloatRange(from = 0, to = 25) float radius) {
        if (this.state.radius != radius) {
            this.state.radius = radius;
            if (blurer != null) blurer.blur();
        }
    }

    @FloatRange(from = 0, to = 25)
    public float getRadius() {
        return this.state.radius;
    }

    private boolean mutated;

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        state.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public ColorFilter getColorFilter() {
        return state.paint.getColorFilter();
    }

    @Override
    public int getIntrinsicWidth() {
        return this.intrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return this.intrinsicHeight;
    }

    @Override
    public int getOpacity() {
        // OPAQUE only for a bitmap without an alpha channel drawn at full paint alpha; otherwise
        // TRANSLUCENT.
        Bitmap bitmap = state.bitmap;
        return bitmap != null && !bitmap.hasAlpha() && state.paint.getAlpha() >= 255 ?
            PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
    }

    @Override
    public Drawable mutate() {
        // The state is copied at most once, and only if Drawable.mutate() returned this drawable.
        if (!mutated) {
            if (super.mutate() == this) {
                this.state = new MosaicBitmapState(state);
                mutated = true;
            }
        }

        return this;
    }

    @Override
    public final ConstantState getConstantState() {
        // Folds this drawable's changing configurations into the shared state before handing it
        // out for newDrawable.
        state.changingConfigurations = state.changingConfigurations | getChangingConfigurations();
        return state;
    }
}
