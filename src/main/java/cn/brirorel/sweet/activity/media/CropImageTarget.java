package cn.brirorel.sweet.activity.media;

import android.widget.ImageView;

class CropImageTarget extends com.bumptech.glide.g.b.e_2 {
    final CropActivity activity;

    CropImageTarget(CropActivity activity, ImageView view) {
        super(view);
        this.activity = activity;
    }

    @Override // com.bumptech.glide.g.b.e_2
    public void a(com.bumptech.glide.load.resource.b.b_2 resource,
            com.bumptech.glide.g.a.c_2<? super com.bumptech.glide.load.resource.b.b_2> glideAnimation) {
        // The superclass handles the resource first. setupCropView runs only after that, on the
        // loaded result.
        super.a(resource, glideAnimation);
        this.activity.setupCropView();
    }
}
