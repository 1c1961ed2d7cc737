/*
 * A Glide target for image messages that reports the fixed width and height computed in bind. The
 * image is therefore decoded at that size without waiting for layout.
 */
package cn.brirorel.sweet.view.im;

import android.widget.ImageView;

class ImageSizeTarget extends com.bumptech.glide.request.target.GlideDrawableImageViewTarget {
  final ImageMessageHolder owner;
  final int width;
  final int height;

  ImageSizeTarget(ImageMessageHolder owner, ImageView view, int width, int height) {
    super(view);
    this.owner = owner;
    this.width = width;
    this.height = height;
  }


  @Override
  public void getSize(com.bumptech.glide.request.target.SizeReadyCallback cb) {
    cb.onSizeReady(width, height);
  }
}
