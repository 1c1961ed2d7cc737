/*
 * Forwards each debounced click on the close button to the fragment's closeActivity, which
 * finishes the host activity.
 */
package cn.brirorel.sweet.view.media;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CloseActivityClickListener extends DebouncingOnClickListener {
  final CameraFragmentUnbinder binding;
  final CameraFragment fragment;

  CloseActivityClickListener(CameraFragmentUnbinder binding, CameraFragment fragment) {
    super();
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.closeActivity();
  }
}
