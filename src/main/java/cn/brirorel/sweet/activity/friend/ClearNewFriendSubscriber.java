/*
 * On each emitted value, empties the new-friend screen's adapter and records in the running user's
 * preferences that the new-friend list was cleared.
 */
package cn.brirorel.sweet.activity.friend;

import android.content.SharedPreferences;

import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.util.DefaultSubscriber;

class ClearNewFriendSubscriber extends DefaultSubscriber {
  final NewFriendActivity activity;

  ClearNewFriendSubscriber(NewFriendActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onNext(Object value) {
    markNewFriendsCleared((Boolean) value);
  }

  /**
   * The flag is stored as true whatever cleared holds, and apply writes it in the background
   * without blocking.
   */
  public void markNewFriendsCleared(Boolean cleared) {
    activity.adapter.clearItems();
    SharedPreferences sp = UserManager.getRunningComponent().getPreferences();
    SharedPreferences.Editor editor = sp.edit();
    editor.putBoolean("key_clear_new_friend", true);
    editor.apply();
  }
}
