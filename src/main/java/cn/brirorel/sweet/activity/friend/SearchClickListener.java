/*
 * Debounced handler that NewFriendActivityBinding puts on the search view; each accepted click
 * calls onSearchClick with the clicked view.
 */
package cn.brirorel.sweet.activity.friend;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchClickListener extends DebouncingOnClickListener {
  final NewFriendActivityBinding binding;
  final NewFriendActivity activity;

  SearchClickListener(NewFriendActivityBinding binding, NewFriendActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onSearchClick(view);
  }
}
