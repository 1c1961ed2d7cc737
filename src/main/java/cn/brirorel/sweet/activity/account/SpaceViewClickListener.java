/*
 * Click listener that forwards the clicked view to SpaceActivity.onRightActionClick; each call to
 * create yields a separate listener tied to one activity.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;


final class SpaceViewClickListener implements View.OnClickListener {
  private final SpaceActivity activity;

  private SpaceViewClickListener(SpaceActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SpaceActivity activity) {
    return new SpaceViewClickListener(activity);
  }

  @Override
  public void onClick(android.view.View p1) {
    activity.onRightActionClick(p1);
  }
}
