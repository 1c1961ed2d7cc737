/*
 * Forwards each debounced click on the switch-camera button to the fragment's switchCamera, which
 * also adjusts the beauty and flashlight buttons.
 */
package cn.brirorel.sweet.view.media;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SwitchCameraClickListener extends DebouncingOnClickListener {
  final CameraFragmentUnbinder binding;
  final CameraFragment fragment;

  SwitchCameraClickListener(CameraFragmentUnbinder binding, CameraFragment fragment) {
    super();
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.switchCamera();
  }
}
