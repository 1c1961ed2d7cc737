/*
 * Debounced click listener that PersonalProfileBinding sets on the submit button. It passes the
 * clicked view to the profile activity's shared onClick, the same handler the birthday and
 * container listeners call.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SubmitClickListener2 extends DebouncingOnClickListener {
  final PersonalProfileBinding owner;

  final PersonalProfileActivity activity;

  SubmitClickListener2(PersonalProfileBinding owner, PersonalProfileActivity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
