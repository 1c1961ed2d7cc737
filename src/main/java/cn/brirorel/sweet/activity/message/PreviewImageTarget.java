/*
 * Glide target for one preview page: when the drawable is ready it hides that page's progress bar,
 * shows the image and then has PreviewActivity set up its photo view for that holder.
 */
package cn.brirorel.sweet.activity.message;

import android.view.View;
import android.widget.ImageView;

class PreviewImageTarget extends com.bumptech.glide.request.target.GlideDrawableImageViewTarget {

  final PreviewActivity activity;

  final PreviewActivity.PreviewHolder holder;

  PreviewImageTarget(PreviewActivity activity,
      ImageView view, PreviewActivity.PreviewHolder holder) {
    super(view);
    this.activity = activity;
    this.holder = holder;
  }

  @Override
  public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
      com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> transition) {
    holder.mProgressBar.setVisibility(View.GONE);
    super.onResourceReady(resource, transition);
    // Runs after super so the drawable is already in the view when setup starts.
    activity.setupPhotoView(holder);
  }
}
