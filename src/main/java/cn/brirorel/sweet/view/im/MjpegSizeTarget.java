package cn.brirorel.sweet.view.im;

import android.widget.ImageView;

/**
 * Reports the width and height fixed at bind time to the callback.
 */
class MjpegSizeTarget extends com.bumptech.glide.g.b.e_2 {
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
  public void a(com.bumptech.glide.g.b.k cb) {
    cb.a(width, height);
  }
}
