/*
 * Forwards a camera bitmap result to a fragment: the static factory wraps a CameraFragment, and
 * onBitmapReady hands each delivered bitmap to its onBitmapCreated.
 */
package cn.brirorel.sweet.view.media;

import android.graphics.Bitmap;

import cn.brirorel.sweet.camera.BitmapCallback;

final class BitmapResultListener implements BitmapCallback {
  private final CameraFragment fragment;

  private BitmapResultListener(CameraFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onBitmapReady(Bitmap bitmap) {
    fragment.onBitmapCreated(bitmap);
  }

  public static BitmapCallback create(CameraFragment fragment) {
    return new BitmapResultListener(fragment);
  }
}
