/*
 * Handles taps on the camera view for MainActivityBinding. The debouncing base class filters
 * repeated clicks, then doClick forwards the tapped view to openCamera.
 */
package cn.brirorel.sweet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CameraClickListener extends DebouncingOnClickListener {
  final MainActivityBinding owner;

  final MainActivity activity;

  CameraClickListener(final MainActivityBinding owner, final MainActivity activity) {
    this.owner = owner;

    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Unlike the other page buttons, this passes the clicked view itself to the activity.
    this.activity.openCamera(view);
  }
}
