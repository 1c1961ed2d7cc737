package cn.brirorel.sweet.activity.media;

import android.graphics.Bitmap;

/**
 * Stateless shared instance calling scaleBitmap. The input must be a Bitmap or the cast throws.
 */
final class BitmapTransformer implements f.d.z {

    private static final BitmapTransformer INSTANCE = new BitmapTransformer();

    private BitmapTransformer() {
    }

    public static f.d.z getInstance() {
        return INSTANCE;
    }

    @Override // f.d.z
    public Object a(Object obj) {
        return CropActivity.scaleBitmap((Bitmap) obj);
    }
}
