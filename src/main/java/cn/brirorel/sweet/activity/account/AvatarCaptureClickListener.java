/*
 * Click listener that PersonalProfileBinding sets on the avatar view; after the base class's
 * debounce, each accepted click calls the profile activity's captureAvatar.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AvatarCaptureClickListener extends DebouncingOnClickListener {
  final PersonalProfileBinding owner;

  final PersonalProfileActivity activity;

  AvatarCaptureClickListener(PersonalProfileBinding owner, PersonalProfileActivity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.captureAvatar();
  }
}
