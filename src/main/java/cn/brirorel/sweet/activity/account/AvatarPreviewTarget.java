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

    /**
     * Each loaded bitmap is set at once with setImageBitmap. The transition argument is not
     * applied.
     */
    @Override
    public void a(Bitmap resource, com.bumptech.glide.g.a.c_2<? super Bitmap> transition) {
        e.setImageBitmap(resource);
    }
}
