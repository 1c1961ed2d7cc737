/*
 * Click listener that remembers one search result and its adapter, and on click passes both plus
 * the clicked view to SearchFriendAdapter.onAddFriend.
 */
package cn.brirorel.sweet.activity.friend;

import android.view.View;

import cn.brirorel.sweet.model.SearchFriendInfo;

final class AddFriendClickListener implements View.OnClickListener {
  private final SearchFriendAdapter adapter;
  private final SearchFriendInfo item;

  private AddFriendClickListener(SearchFriendAdapter adapter, SearchFriendInfo item) {
    this.adapter = adapter;
    this.item = item;
  }

  /**
   * SearchFriendAdapter.convert calls this for each row whose user is not yet a friend, and each
   * call builds a new instance because the captured item differs per row.
   */
  public static View.OnClickListener create(SearchFriendAdapter adapter, SearchFriendInfo item) {
    return new AddFriendClickListener(adapter, item);
  }

  private static View.OnClickListener createPrivate(SearchFriendAdapter adapter, SearchFriendInfo item) {
    return new AddFriendClickListener(adapter, item);
  }

  @Override
  public void onClick(View v) {
    this.adapter.onAddFriend(this.item, v);
  }
}
