/*
 * Plain click listener that forwards each click, with its view, to onSaveClick on the
 * SetRemarkNameActivity it holds. It does not extend the debouncing base, so every click reaches
 * onSaveClick, including rapid repeats.
 */
package cn.brirorel.sweet.activity.friend;

import android.view.View;

final class SetRemarkNameClickListener implements View.OnClickListener {
  private final SetRemarkNameActivity activity;

  private SetRemarkNameClickListener(SetRemarkNameActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SetRemarkNameActivity activity) {
    return new SetRemarkNameClickListener(activity);
  }

  private static View.OnClickListener createPrivate(SetRemarkNameActivity activity) {
    return new SetRemarkNameClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    this.activity.onSaveClick(v);
  }
}
