/*
 * Adapter listener that tells a SendActivity to refresh its selected list whenever the friend
 * selector adapter reports a data change.
 */
package cn.brirorel.sweet.activity.message;

import cn.brirorel.sweet.view.adapter.FriendSelectorAdapter;

final class FriendSelectorCallback implements FriendSelectorAdapter.OnDataChangedListener {

  private final SendActivity activity;

  private FriendSelectorCallback(SendActivity activity) {
    this.activity = activity;
  }

  /**
   * Returns a new listener on each call, and each one holds its activity strongly.
   */
  public static FriendSelectorAdapter.OnDataChangedListener create(SendActivity activity) {
    return new FriendSelectorCallback(activity);
  }

  private static FriendSelectorAdapter.OnDataChangedListener newCallback(SendActivity activity) {
    return new FriendSelectorCallback(activity);
  }

  @Override
  public void onDataChanged() {
    activity.refreshSelected();
  }
}
