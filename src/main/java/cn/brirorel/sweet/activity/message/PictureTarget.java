package cn.brirorel.sweet.activity.message;

import android.view.View;
import android.widget.ImageView;

class PictureTarget extends com.bumptech.glide.g.b.e_2 {

  final PictureViewActivity activity;

  PictureTarget(PictureViewActivity activity, ImageView view) {
    super(view);
    this.activity = activity;
  }

  @Override
  public void a(com.bumptech.glide.load.resource.b.b_2 resource,
      com.bumptech.glide.g.a.c_2<? super com.bumptech.glide.load.resource.b.b_2> transition) {
    // The progress bar is hidden before the image is handed to super.
    activity.mProgressBar.setVisibility(View.GONE);
    super.a(resource, transition);

    // The photo view is set up 500 ms after the image is shown, not immediately.
    e.postOnAnimationDelayed(() -> onImageShown(), 500L);
  }

  final void onImageShown() {
    activity.setupPhotoView();
  }
}
