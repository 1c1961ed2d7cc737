/*
 * Forwards each debounced click on the beauty button to the fragment's toggleBeautyFilter, which
 * flips the filter and shows a toast.
 */
package cn.brirorel.sweet.view.media;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ToggleBeautyClickListener extends DebouncingOnClickListener {
  final CameraFragmentUnbinder binding;
  final CameraFragment fragment;

  ToggleBeautyClickListener(CameraFragmentUnbinder binding, CameraFragment fragment) {
    super();
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.toggleBeautyFilter();
  }
}
