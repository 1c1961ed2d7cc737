/*
 * A click listener that calls switchCamera on the given Camera3DFragment; the debouncing base
 * class invokes doClick, so rapid repeated taps are filtered before they reach it.
 */
package cn.brirorel.sweet.view.media;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CameraSwitchListener extends DebouncingOnClickListener {
  final CameraFragmentBinding owner;
  final Camera3DFragment fragment;

  CameraSwitchListener(CameraFragmentBinding owner, Camera3DFragment fragment) {
    super();
    this.owner = owner;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.switchCamera();
  }
}
