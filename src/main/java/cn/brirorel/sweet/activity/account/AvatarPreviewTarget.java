/*
 * Glide target for the avatar preview: when a bitmap finishes loading, onResourceReady puts it
 * straight into the view that was handed to the superclass constructor.
 */
package cn.brirorel.sweet.activity.account;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.brirorel.sweet.core.Avatar;

class AvatarPreviewTarget extends Avatar.AvatarTarget {
    final AvatarPreviewActivity activity;
    AvatarPreviewTarget(AvatarPreviewActivity activity, ImageView view) {
        super(view);
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
        view.setImageBitmap(resource);
    }
}
