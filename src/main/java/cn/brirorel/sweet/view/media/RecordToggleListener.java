/*
 * A click listener that calls toggleRecord on the given Camera3DFragment and passes it the clicked
 * view; the debouncing base class invokes doClick, filtering rapid repeats.
 */
package cn.brirorel.sweet.view.media;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RecordToggleListener extends DebouncingOnClickListener {
  final CameraFragmentBinding owner;
  final Camera3DFragment fragment;

  RecordToggleListener(CameraFragmentBinding owner, Camera3DFragment fragment) {
    super();
    this.owner = owner;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.toggleRecord(view);
  }
}
