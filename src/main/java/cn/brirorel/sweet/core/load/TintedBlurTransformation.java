/*
 * Runs the parent's shrink-and-blur, then draws the colour 0xD6FFFFFF over the blurred bitmap
 * through a Canvas.
 */
package cn.brirorel.sweet.core.load;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.FloatRange;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class TintedBlurTransformation extends BlurTransformation {


    /**
     * Separate copy of the radius because the parent's field is private and getId needs it.
     */
    private final float radius;

    public TintedBlurTransformation(Context context, @FloatRange(from = 0.0, to = 25.0, fromInclusive = false) float radius) {
        super(context, radius);
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xD6FFFFFF);
        return bitmap;
    }

    @Override
    public String getId() {
        // The class name differs from the parent's, so the tinted and the plain blur at one radius
        // get different ids.
        return this.getClass().getCanonicalName() + radius;
    }
}
