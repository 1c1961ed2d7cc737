/*
 * Plain, non-debounced click listener that holds one MyPurseActivity and passes the clicked view
 * to its onRechargeClick. Every click reaches the handler, and the handler can tell which view
 * fired.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

final class MyPurseClickListener implements View.OnClickListener {
  private final MyPurseActivity activity;

  private MyPurseClickListener(MyPurseActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(MyPurseActivity activity) {
    return new MyPurseClickListener(activity);
  }

  private static View.OnClickListener createInstance(MyPurseActivity activity) {
    return new MyPurseClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onRechargeClick(view);
  }
}
