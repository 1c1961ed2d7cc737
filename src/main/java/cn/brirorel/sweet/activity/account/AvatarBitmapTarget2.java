/*
 * A Glide target that turns the loaded bitmap into a center-cropped view background with the
 * shelter drawable layered on top. When Glide passes its shared NoAnimation instance, the
 * background is set at once; otherwise it cross-fades from the bare shelter to the finished
 * layers.
 */
package cn.brirorel.sweet.activity.account;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.drawable.CrossFadeDrawable;
import cn.brirorel.sweet.drawable.ScaleDrawable;
import cn.brirorel.sweet.util.ResourceUtils;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.animation.NoAnimation;
import com.bumptech.glide.request.target.ViewTarget;

class AvatarBitmapTarget2 extends ViewTarget<View, Bitmap> {

  final SpaceActivity activity;

  AvatarBitmapTarget2(SpaceActivity activity, View view) {
    super(view);
    this.activity = activity;
  }

  @Override public void onResourceReady(Bitmap resource,
      GlideAnimation<? super Bitmap> glideAnimation) {
    BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), resource);
    // No intrinsic size, so the drawable follows the bounds of the view
    ScaleDrawable scaleDrawable = new ScaleDrawable(drawable, ScaleDrawable.ScaleType.CENTER_CROP) {

      @Override public int getIntrinsicHeight() {
        return -1;
      }

      @Override public int getIntrinsicWidth() {
        return -1;
      }
    };

    Drawable shelter = ResourceUtils.getDrawable(R.drawable.space_shelter);

    // The assert only checks when assertions are enabled; with them off, a null shelter fails
    // later at mutate().
    assert shelter != null;
    // Layer order matters: the bitmap is drawn first and the shelter over it. mutate() gives this
    // layer its own drawable state, so state changes here are not shared with other drawables
    // loaded from the same resource.
    LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {
        scaleDrawable, shelter.mutate()
    });

    // This is an identity check against Glide's singleton, so any other animation object, even one
    // that does nothing, takes the cross-fade branch.
    if (NoAnimation.get() == glideAnimation) {
      view.setBackground(layerDrawable);
    } else {
      // The first frame is the shelter alone, so the overlay is visible at once and the photo
      // fades in under it.
      CrossFadeDrawable crossFadeDrawable = new CrossFadeDrawable(new Drawable[] {
          shelter, layerDrawable
      });
      view.setBackground(crossFadeDrawable);
      crossFadeDrawable.fadeIn(200);
    }
  }
}
