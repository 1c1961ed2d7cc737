/*
 * Glide target that receives the source bitmap at the requested width and height. It stores the
 * bitmap on the activity and caches it under the first filter key.
 */
package cn.brirorel.sweet.activity.media;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class EditorBitmapTarget extends SimpleTarget<Bitmap> {

    final ImageEditorActivity activity;

    EditorBitmapTarget(ImageEditorActivity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        activity.mBitmap = resource;
        activity.mFilterCache.put(activity.mFilters[0], activity.mBitmap);
        // initEditor runs only after mBitmap and its cache entry are set.
        activity.initEditor();
    }
}
