/*
 * Debounced click listener that PersonalPageBinding sets on the signature item; each accepted
 * click calls the page activity's onSignatureItemClick.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SignatureClickListener extends DebouncingOnClickListener {
  final PersonalPageBinding owner;

  final PersonalPageActivity activity;

  SignatureClickListener(PersonalPageBinding owner, PersonalPageActivity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onSignatureItemClick();
  }
}
