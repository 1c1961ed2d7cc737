/*
 * Glide target that hands decoded frames to an MJpegImageView through setFrames, together with the
 * position given at construction. It also acts as the animation view adapter, reporting no current
 * drawable and ignoring drawables set on it.
 */
package cn.brirorel.sweet.core.load;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import cn.brirorel.sweet.widget.MJpegImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

public class MJpegViewTarget extends ViewTarget<MJpegImageView, Bitmap[]> implements GlideAnimation.ViewAdapter {

    private int position;

    public MJpegViewTarget(MJpegImageView view, int position) {
        super(view);
        this.position = position;
    }


    @Override
    public void onResourceReady(Bitmap[] resource, GlideAnimation<? super Bitmap[]> transition) {
        MJpegImageView view = getView();
        view.setFrames(resource, position);
        // transition is null when no animation applies; otherwise it animates with this target as
        // its adapter.
        if (transition != null) {
            transition.animate(resource, this);
        }
    }

    @Override
    public Drawable getCurrentDrawable() {
        return null;
    }

    @Override
    public void setDrawable(Drawable placeholder) {

    }

}
