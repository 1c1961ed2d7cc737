/*
 * Forwards each debounced click on the flashlight button to the fragment's toggleFlashlight, which
 * flips the button state and the controller's flashlight.
 */
package cn.brirorel.sweet.view.media;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ToggleFlashlightClickListener extends DebouncingOnClickListener {
  final CameraFragmentUnbinder binding;
  final CameraFragment fragment;

  ToggleFlashlightClickListener(CameraFragmentUnbinder binding, CameraFragment fragment) {
    super();
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.toggleFlashlight();
  }
}
