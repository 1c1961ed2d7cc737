/*
 * Shared stateless Func1 that casts each incoming item to Bitmap and returns whatever
 * CropActivity.compressBitmap produces for it; any non-Bitmap item throws ClassCastException.
 */
package cn.brirorel.sweet.activity.media;

import android.graphics.Bitmap;

final class BitmapMapper implements rx.functions.Func1 {

    private static final BitmapMapper INSTANCE = new BitmapMapper();

    private BitmapMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return CropActivity.compressBitmap((Bitmap) obj);
    }
}
