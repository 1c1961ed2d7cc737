/*
 * Radio-group listener that forwards the group and the id of the newly checked button to the
 * profile activity's onCheckedChanged. RadioGroup reports -1 as the id when the selection is
 * cleared.
 */
package cn.brirorel.sweet.activity.account;

import android.widget.RadioGroup;

final class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener {
  private final PersonalProfileActivity activity;

  private GenderCheckedListener(PersonalProfileActivity activity) {
    this.activity = activity;
  }

  public static RadioGroup.OnCheckedChangeListener create(PersonalProfileActivity activity) {
    return new GenderCheckedListener(activity);
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    activity.onCheckedChanged(group, checkedId);
  }
}
