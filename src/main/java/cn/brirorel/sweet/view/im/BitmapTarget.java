package cn.brirorel.sweet.view.im;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import cn.brirorel.sweet.widget.AutoParallaxImageView;

/**
 * One load target per bound page, created afresh on each bind.
 */
class BitmapTarget extends com.bumptech.glide.g.b.n<AutoParallaxImageView, Bitmap> {
    final PictureViewFragment.PictureAdapter adapter;

    BitmapTarget(PictureViewFragment.PictureAdapter adapter, AutoParallaxImageView view) {
        super(view);
        this.adapter = adapter;
    }

    @Override
    public void a(Bitmap resource, com.bumptech.glide.g.a.c_2<? super Bitmap> glideAnimation) {
        // A BitmapDrawable built with Resources scales for screen density instead of drawing at
        // raw pixel size.
        e.setImageDrawable(new BitmapDrawable(e.getResources(), resource));
    }
}
