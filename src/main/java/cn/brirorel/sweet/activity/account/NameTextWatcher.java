/*
 * Text watcher that PersonalProfileBinding adds to the name field. Only onTextChanged does work:
 * on every edit it passes the field's current text, cast through the finder, to the profile
 * activity's onTextChanged. The before and after callbacks are left empty.
 */
package cn.brirorel.sweet.activity.account;

import android.text.Editable;
import android.text.TextWatcher;

import butterknife.internal.Finder;

class NameTextWatcher implements TextWatcher {
  final PersonalProfileBinding owner;

  final PersonalProfileActivity activity;

  final Finder finder;

  NameTextWatcher(PersonalProfileBinding owner, PersonalProfileActivity activity, Finder finder) {
    this.owner = owner;
    this.activity = activity;
    this.finder = finder;
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {
    activity.onTextChanged(finder.castParam(text, "onTextChanged", 0, "onTextChanged", 0));
  }

  @Override
  public void afterTextChanged(Editable editable) {
  }
}
