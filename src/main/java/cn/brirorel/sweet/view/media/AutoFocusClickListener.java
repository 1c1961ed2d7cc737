/*
 * Forwards each debounced click on the camera surface to the fragment's autoFocus.
 * CameraFragmentUnbinder installs this listener on the surface view and removes it again in
 * unbind.
 */
package cn.brirorel.sweet.view.media;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AutoFocusClickListener extends DebouncingOnClickListener {
  final CameraFragmentUnbinder binding;
  final CameraFragment fragment;

  AutoFocusClickListener(CameraFragmentUnbinder binding, CameraFragment fragment) {
    super();
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.autoFocus();
  }
}
