/*
 * Glide transformation that shrinks the bitmap to SCALE of its width and height, drawing into a
 * pooled bitmap when the pool has one, then blurs that shrunk copy in place with
 * BitmapUtils.blurBitmap. The requested output size is not used.
 */
package cn.brirorel.sweet.core.load;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.FloatRange;

import cn.brirorel.sweet.video.image.BitmapUtils;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 先按比例缩小位图，再进行模糊处理
 */
public class BlurTransformation extends BitmapTransformation {

    /**
     * 1000x800 becomes 450x360; the int casts drop any fractional pixel.
     */
    private static final float SCALE = 0.45f;

    private final Context context;

    private final float radius;

    public BlurTransformation(Context context,
                              @FloatRange(from = 0.0, to = 25.0, fromInclusive = false) float radius) {
        super(context.getApplicationContext());
        // Only the application context is stored, so the transformation keeps no reference to the
        // caller's own context.
        this.context = context.getApplicationContext();
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int scaleWidth = (int) (toTransform.getWidth() * SCALE);
        int scaleHeight = (int) (toTransform.getHeight() * SCALE);
        Bitmap reusable = pool.get(scaleWidth, scaleHeight, Bitmap.Config.ARGB_8888);
        Bitmap bitmap = BitmapUtils.scaleBitmapInto(toTransform, reusable, scaleWidth, scaleHeight,
                Bitmap.Config.ARGB_8888,  false);

        // 未被使用的复用位图放回池中，放不回去则回收
        if (reusable != null && reusable != bitmap && !pool.put(reusable)) {
            reusable.recycle();
        }

        // Source and destination are the same bitmap, so the shrunk copy is overwritten by its
        // blurred version.
        return BitmapUtils.blurBitmap(this.context, bitmap, bitmap, radius);
    }

    @Override
    public String getId() {
        // The radius is part of the id, so results for different radii are cached apart.
        return this.getClass().getCanonicalName() + radius;
    }
}
