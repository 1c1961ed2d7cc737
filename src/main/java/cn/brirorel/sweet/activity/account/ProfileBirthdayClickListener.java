/*
 * Debounced click listener that PersonalProfileBinding sets on the birthday field. It passes the
 * clicked view to the profile activity's onClick, which is shared with the submit and container
 * listeners.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ProfileBirthdayClickListener extends DebouncingOnClickListener {
  final PersonalProfileBinding owner;

  final PersonalProfileActivity activity;

  ProfileBirthdayClickListener(PersonalProfileBinding owner, PersonalProfileActivity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
