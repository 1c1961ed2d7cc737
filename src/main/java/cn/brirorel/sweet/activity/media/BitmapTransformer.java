/*
 * Shared stateless Func1 that casts each item to Bitmap and returns the result of
 * CropActivity.scaleBitmap for it; an item of another type throws ClassCastException at the cast.
 */
package cn.brirorel.sweet.activity.media;

import android.graphics.Bitmap;

final class BitmapTransformer implements rx.functions.Func1 {

    private static final BitmapTransformer INSTANCE = new BitmapTransformer();

    private BitmapTransformer() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return CropActivity.scaleBitmap((Bitmap) obj);
    }
}
