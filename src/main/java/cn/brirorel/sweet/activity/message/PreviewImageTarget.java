package cn.brirorel.sweet.activity.message;

import android.view.View;
import android.widget.ImageView;

class PreviewImageTarget extends com.bumptech.glide.g.b.e_2 {

  final PreviewActivity activity;

  final PreviewActivity.PreviewHolder holder;

  PreviewImageTarget(PreviewActivity activity,
      ImageView view, PreviewActivity.PreviewHolder holder) {
    super(view);
    this.activity = activity;
    this.holder = holder;
  }

  @Override
  public void a(com.bumptech.glide.load.resource.b.b_2 resource,
      com.bumptech.glide.g.a.c_2<? super com.bumptech.glide.load.resource.b.b_2> transition) {
    holder.mProgressBar.setVisibility(View.GONE);
    super.a(resource, transition);
    // The photo view for this page's holder is set up at once, with no delay, unlike the single
    // picture viewer.
    activity.setupPhotoView(holder);
  }
}
