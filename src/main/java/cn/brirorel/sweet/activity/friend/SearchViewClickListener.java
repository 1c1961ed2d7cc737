/*
 * Debounced handler that AddFriendActivityBinding puts on the search view; each accepted click is
 * passed, with its view, to the activity's onClick.
 */
package cn.brirorel.sweet.activity.friend;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchViewClickListener extends DebouncingOnClickListener {
  final AddFriendActivityBinding binding;
  final AddFriendActivity activity;

  SearchViewClickListener(AddFriendActivityBinding binding, AddFriendActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }
  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
