/*
 * Plain click listener without debouncing that passes the clicked view to the recharge activity's
 * openConsumeLog; create returns it typed only as View.OnClickListener.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

final class RechargeClickListener implements View.OnClickListener {
  private final RechargeActivity activity;

  private RechargeClickListener(RechargeActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(RechargeActivity activity) {
    return new RechargeClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.openConsumeLog(view);
  }
}
