/*
 * Debounced click listener that PersonalProfileBinding sets on the container view. It passes the
 * clicked view to the same activity onClick that the birthday and submit listeners call.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContainerClickListener extends DebouncingOnClickListener {
  final PersonalProfileBinding owner;

  final PersonalProfileActivity activity;

  ContainerClickListener(PersonalProfileBinding owner, PersonalProfileActivity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
