/*
 * Handles taps on the chat button registered by MainActivityBinding. After the debouncing base
 * class admits a click, doClick calls messagePage, which takes no view argument.
 */
package cn.brirorel.sweet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChatClickListener extends DebouncingOnClickListener {
  final MainActivityBinding owner;

  final MainActivity activity;

  ChatClickListener(final MainActivityBinding owner, final MainActivity activity) {
    this.owner = owner;

    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.messagePage();
  }
}
