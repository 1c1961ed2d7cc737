/*
 * Forwards a click on the search view to the friend screen's onSearchClick; the
 * DebouncingOnClickListener base filters out rapid repeated clicks.
 */
package cn.brirorel.sweet.activity.friend;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FriendSearchClickListener extends DebouncingOnClickListener {
  final FriendActivityBinding binder;
  final FriendActivity activity;

  FriendSearchClickListener(FriendActivityBinding binder, FriendActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onSearchClick(view);
  }
}
