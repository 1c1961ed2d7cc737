/*
 * Glide view target that shows a loaded bitmap in an AutoParallaxImageView by wrapping it in a
 * BitmapDrawable. The drawable is built with the view's resources so it uses the screen's density.
 * The pager adapter that made the request is kept as a field.
 */
package cn.brirorel.sweet.view.im;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import cn.brirorel.sweet.widget.AutoParallaxImageView;

class BitmapTarget extends com.bumptech.glide.request.target.ViewTarget<AutoParallaxImageView, Bitmap> {
    final PictureViewFragment.PictureAdapter adapter;

    BitmapTarget(PictureViewFragment.PictureAdapter adapter, AutoParallaxImageView view) {
        super(view);
        this.adapter = adapter;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
        view.setImageDrawable(new BitmapDrawable(view.getResources(), resource));
    }
}
