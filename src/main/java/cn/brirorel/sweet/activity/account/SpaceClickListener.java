/*
 * View click listener that passes the clicked view to SpaceActivity.onSignatureClick; each call to
 * create returns a new instance bound to one activity.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;


final class SpaceClickListener implements View.OnClickListener {
  private final SpaceActivity activity;

  private SpaceClickListener(SpaceActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SpaceActivity activity) {
    return new SpaceClickListener(activity);
  }

  @Override
  public void onClick(android.view.View p1) {
    activity.onSignatureClick(p1);
  }
}
