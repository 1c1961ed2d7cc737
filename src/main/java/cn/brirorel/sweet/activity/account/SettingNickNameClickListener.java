/*
 * Plain View click listener for the nickname save action. Because it has no debouncing base, every
 * click is passed, with its view, to the activity's onSaveClick.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

final class SettingNickNameClickListener implements View.OnClickListener {
  private final SettingNickNameActivity activity;

  private SettingNickNameClickListener(SettingNickNameActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SettingNickNameActivity activity) {
    return new SettingNickNameClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onSaveClick(view);
  }
}
