/*
 * Debounced click handler that SearchFriendActivityBinding installs on the search screen's cancel
 * view.
 */
package cn.brirorel.sweet.activity.friend;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
  final SearchFriendActivityBinding binding;
  final SearchFriendActivity activity;

  CancelClickListener(SearchFriendActivityBinding binding, SearchFriendActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Both bound methods run on one click, onCancelClick first and then onClick.
    this.activity.onCancelClick();
    this.activity.onClick();
  }
}
