package cn.brirorel.sweet.core;

import android.graphics.Bitmap;

import f.d.z;

final class BitmapFunction implements z {
    private static final BitmapFunction INSTANCE = new BitmapFunction();

    private BitmapFunction() {
    }

    public static z getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object merged) {
        return BlogManager.compressBitmap((Bitmap) merged);
    }
}
