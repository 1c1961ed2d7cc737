package cn.brirorel.sweet.camera;

import android.graphics.Bitmap;

/**
 * Receives a taken picture, or null when it could not be decoded.
 */
public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
