/*
 * Debounced click listener that PersonalPageBinding sets on the avatar container; each accepted
 * click calls the page activity's onAvatarContainerClick.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AvatarContainerClickListener extends DebouncingOnClickListener {
  final PersonalPageBinding owner;

  final PersonalPageActivity activity;

  AvatarContainerClickListener(PersonalPageBinding owner, PersonalPageActivity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onAvatarContainerClick();
  }
}
