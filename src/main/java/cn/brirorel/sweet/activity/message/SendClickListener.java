/*
 * Click listener that forwards the clicked view to SendActivity.onAddFriend.
 */
package cn.brirorel.sweet.activity.message;

import android.view.View;

final class SendClickListener implements View.OnClickListener {

  private final SendActivity activity;

  private SendClickListener(SendActivity activity) {
    this.activity = activity;
  }

  /**
   * Returns a fresh listener on each call, and each one keeps its activity for as long as the
   * listener is referenced.
   */
  public static View.OnClickListener create(SendActivity activity) {
    return new SendClickListener(activity);
  }

  private static View.OnClickListener newListener(SendActivity activity) {
    return new SendClickListener(activity);
  }

  @Override
  public void onClick(final View view) {
    activity.onAddFriend(view);
  }
}
