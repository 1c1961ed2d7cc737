/*
 * Click listener holding one search result and its adapter; on click it calls
 * SearchFriendAdapter.openSpace, which starts SpaceActivity for that result's user id. convert
 * installs a fresh one on every row's item view, whether or not the user is already a friend.
 */
package cn.brirorel.sweet.activity.friend;

import android.view.View;

import cn.brirorel.sweet.model.SearchFriendInfo;

final class OpenSpaceClickListener implements View.OnClickListener {
  private final SearchFriendAdapter adapter;
  private final SearchFriendInfo item;

  private OpenSpaceClickListener(SearchFriendAdapter adapter, SearchFriendInfo item) {
    this.adapter = adapter;
    this.item = item;
  }

  public static View.OnClickListener create(SearchFriendAdapter adapter, SearchFriendInfo item) {
    return new OpenSpaceClickListener(adapter, item);
  }

  private static View.OnClickListener createPrivate(SearchFriendAdapter adapter, SearchFriendInfo item) {
    return new OpenSpaceClickListener(adapter, item);
  }

  @Override
  public void onClick(View v) {
    this.adapter.openSpace(this.item, v);
  }
}
