/*
 * Click listener for the test screen's right title-bar action; it passes the click to
 * TestActivity.onRightActionClick, which starts a download.
 */
package cn.brirorel.sweet.activity;

import android.view.View;

final class TestTitleBarClickListener implements View.OnClickListener {
  private final TestActivity activity;

  private TestTitleBarClickListener(TestActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onRightActionClick(view);
  }

  public static View.OnClickListener create(TestActivity activity) {
    return new TestTitleBarClickListener(activity);
  }
}
