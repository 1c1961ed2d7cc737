/*
 * Forwards each debounced click on the shutter to the fragment's takePicture, which disables the
 * button until the capture result arrives.
 */
package cn.brirorel.sweet.view.media;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TakePictureClickListener extends DebouncingOnClickListener {
  final CameraFragmentUnbinder binding;
  final CameraFragment fragment;

  TakePictureClickListener(CameraFragmentUnbinder binding, CameraFragment fragment) {
    super();
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.takePicture();
  }
}
