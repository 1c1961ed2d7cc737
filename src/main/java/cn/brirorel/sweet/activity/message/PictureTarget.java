/*
 * Glide target for PictureViewActivity that hides the progress bar, shows the loaded drawable,
 * then half a second later asks the activity to set up its photo view.
 */
package cn.brirorel.sweet.activity.message;

import android.view.View;
import android.widget.ImageView;

class PictureTarget extends com.bumptech.glide.request.target.GlideDrawableImageViewTarget {

  final PictureViewActivity activity;

  PictureTarget(PictureViewActivity activity, ImageView view) {
    super(view);
    this.activity = activity;
  }

  @Override
  public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
      com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> transition) {
    activity.mProgressBar.setVisibility(View.GONE);
    super.onResourceReady(resource, transition);

    // postOnAnimationDelayed runs onImageShown on the UI thread after 500 ms, timed to the next
    // animation frame.
    view.postOnAnimationDelayed(() -> onImageShown(), 500L);
  }

  final void onImageShown() {
    activity.setupPhotoView();
  }
}
