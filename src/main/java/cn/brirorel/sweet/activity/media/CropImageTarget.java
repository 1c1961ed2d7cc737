/*
 * Glide target that puts the loaded drawable into its ImageView and then tells CropActivity to set
 * up the crop view.
 */
package cn.brirorel.sweet.activity.media;

import android.widget.ImageView;

class CropImageTarget extends com.bumptech.glide.request.target.GlideDrawableImageViewTarget {
    final CropActivity activity;

    CropImageTarget(CropActivity activity, ImageView view) {
        super(view);
        this.activity = activity;
    }

    @Override
    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
            com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
        // super runs first, so the image is already displayed in the view when setupCropView runs.
        super.onResourceReady(resource, glideAnimation);
        this.activity.setupCropView();
    }
}
