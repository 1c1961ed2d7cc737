/*
 * A shared, stateless Rx mapping step: it casts each emitted value to Bitmap, hands it to
 * BlogManager.compressBitmap and emits what that returns.
 */
package cn.brirorel.sweet.core;

import android.graphics.Bitmap;

import rx.functions.Func1;

final class BitmapFunction implements Func1 {
    private static final BitmapFunction INSTANCE = new BitmapFunction();

    private BitmapFunction() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object merged) {
        return BlogManager.compressBitmap((Bitmap) merged);
    }
}
