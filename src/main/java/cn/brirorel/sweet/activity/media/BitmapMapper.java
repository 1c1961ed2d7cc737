package cn.brirorel.sweet.activity.media;

import android.graphics.Bitmap;

/**
 * Stateless shared instance calling compressBitmap. The input must be a Bitmap.
 */
final class BitmapMapper implements f.d.z {

    private static final BitmapMapper INSTANCE = new BitmapMapper();

    private BitmapMapper() {
    }

    public static f.d.z getInstance() {
        return INSTANCE;
    }

    @Override // f.d.z
    public Object a(Object obj) {
        return CropActivity.compressBitmap((Bitmap) obj);
    }
}
