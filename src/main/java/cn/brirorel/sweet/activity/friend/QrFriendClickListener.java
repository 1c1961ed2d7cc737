/*
 * Debounced handler that AddFriendActivityBinding puts on the QR-friend view; each accepted click
 * calls the activity's onQRFriendClick.
 */
package cn.brirorel.sweet.activity.friend;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class QrFriendClickListener extends DebouncingOnClickListener {
  final AddFriendActivityBinding binding;
  final AddFriendActivity activity;

  QrFriendClickListener(AddFriendActivityBinding binding, AddFriendActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onQRFriendClick();
  }
}
