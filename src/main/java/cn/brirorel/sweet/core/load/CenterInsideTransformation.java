/*
 * Glide transformation that scales a bitmap uniformly by one factor derived from the requested
 * size, drawing into a pooled bitmap when the pool has a match. getInstance offers a lazily
 * created shared instance, and getId returns the canonical class name, so every instance shares
 * one cache key.
 */
package cn.brirorel.sweet.core.load;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public class CenterInsideTransformation extends BitmapTransformation {

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile CenterInsideTransformation instance;

    public static final String CANONICAL_NAME = CenterInsideTransformation.class.getCanonicalName();

    private static final String TAG = "CenterInside";

    public CenterInsideTransformation(Context context) {
        super(context);
    }

    public CenterInsideTransformation(BitmapPool pool) {
        super(pool);
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static CenterInsideTransformation getInstance(Context context) {
        if (instance == null) {
            synchronized (CenterInsideTransformation.class) {
                if (instance == null) {
                    instance = new CenterInsideTransformation(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight) {
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, "requested target size matches input, returning input");
            }
            return toTransform;
        }

        // Takes the larger ratio, so the result meets or exceeds the request in both directions:
        // 400x200 into 100x100 gives ratios 0.25 and 0.5, factor 0.5, output 200x100.
        final float minPct = Math.max((float) outWidth / toTransform.getWidth(),
                (float) outHeight / toTransform.getHeight());
        final int desiredWidth = (int) (toTransform.getWidth() * minPct);
        final int desiredHeight = (int) (toTransform.getHeight() * minPct);

        // When scaling leaves the size unchanged, as with 200x100 into 100x100 at factor 1.0, the
        // input is returned and nothing is allocated.
        if (toTransform.getWidth() == desiredWidth && toTransform.getHeight() == desiredHeight) {
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, "adjusted target size matches input, returning input");
            }
            return toTransform;
        }

        Bitmap.Config config = safeConfig(toTransform);
        Bitmap toReuse  = pool.get(desiredWidth, desiredHeight, config);
        // A null from the pool means no matching bitmap, so a new one of the same size and config
        // is created.
        if (toReuse == null) {
            toReuse = Bitmap.createBitmap(desiredWidth, desiredHeight, config);
        }

        TransformationUtils.setAlpha(toTransform, toReuse);
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "request: " + outWidth + "x" + outHeight);
            Log.v(TAG, "toTransform:   " + toTransform.getWidth() + "x" + toTransform.getHeight());
            Log.v(TAG, "toReuse: " + toReuse.getWidth() + "x" + toReuse.getHeight());
            Log.v(TAG, "minPct:   " + minPct);
        }

        Canvas canvas = new Canvas(toReuse);
        Matrix matrix = new Matrix();
        matrix.setScale(minPct, minPct);
        // Filtering smooths the resampling; the matrix only scales, with no translation, and the
        // canvas is exactly the scaled size.
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        canvas.drawBitmap(toTransform, matrix, paint);
        return toReuse;
    }

    private static Bitmap.Config safeConfig(Bitmap bitmap) {
        // getConfig can return null, in which case ARGB_8888 is used.
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }

    @Override
    public String getId() {
        return CANONICAL_NAME;
    }
}
