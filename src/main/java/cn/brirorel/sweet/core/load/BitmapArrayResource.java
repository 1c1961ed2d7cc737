/*
 * Glide Resource wrapping a Bitmap[]; its size is the sum of each bitmap's byte size.
 */
package cn.brirorel.sweet.core.load;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Util;

class BitmapArrayResource implements Resource<Bitmap[]> {

    private Bitmap[] bitmaps;

    @Override
    public Bitmap[] get() {
        return getBitmaps();
    }

    public static BitmapArrayResource wrap(Bitmap[] bitmaps) {
        // A null array yields null instead of a resource.
        return bitmaps == null ? null : new BitmapArrayResource(bitmaps);
    }

    private BitmapArrayResource(Bitmap[] bitmaps) {
        this.bitmaps = bitmaps;
    }

    public Bitmap[] getBitmaps() {
        return bitmaps;
    }

    @Override
    public int getSize() {
        int result = 0;
        for (Bitmap b : bitmaps) {
            result += Util.getBitmapByteSize(b);
        }
        return result;
    }

    @Override
    public void recycle() {
        // Swaps in an empty array, dropping the references without calling recycle on the bitmaps;
        // getSize then returns 0.
        bitmaps = new Bitmap[0];
    }
}
