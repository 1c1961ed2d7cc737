/*
 * Adapter-view item listener that forwards every item click, with its parent, view, position and
 * id unchanged, to onItemClick on the AddFriendListActivity it holds.
 */
package cn.brirorel.sweet.activity.friend;

import android.view.View;
import android.widget.AdapterView;

final class AddFriendListItemClickListener implements AdapterView.OnItemClickListener {
  private final AddFriendListActivity activity;

  private AddFriendListItemClickListener(AddFriendListActivity activity) {
    this.activity = activity;
  }

  /**
   * Returns a new listener bound to the given activity; while registered, the listener keeps that
   * activity reachable.
   */
  public static AdapterView.OnItemClickListener create(AddFriendListActivity activity) {
    return new AddFriendListItemClickListener(activity);
  }

  private static AdapterView.OnItemClickListener createPrivate(AddFriendListActivity activity) {
    return new AddFriendListItemClickListener(activity);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    this.activity.onItemClick(parent, view, position, id);
  }
}
