/*
 * Debounced click handler that AddFriendGuideActivityBinding installs on the next button; each
 * accepted click calls the activity's onConfirmClick.
 */
package cn.brirorel.sweet.activity.friend;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConfirmClickListener extends DebouncingOnClickListener {
  final AddFriendGuideActivityBinding binding;
  final AddFriendGuideActivity activity;

  ConfirmClickListener(AddFriendGuideActivityBinding binding, AddFriendGuideActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onConfirmClick();
  }
}
