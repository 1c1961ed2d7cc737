/*
 * A Glide target for MJPEG thumbnails that reports the fixed size passed in. The thumbnail is
 * therefore decoded at the frame's size without waiting for layout.
 */
package cn.brirorel.sweet.view.im;

import android.widget.ImageView;

class MjpegSizeTarget extends com.bumptech.glide.request.target.GlideDrawableImageViewTarget {
  final MjpegMessageHolder owner;
  final int width;
  final int height;

  MjpegSizeTarget(MjpegMessageHolder owner, ImageView view, int width, int height) {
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
