/*
 * Search-bar click listener that forwards each click to ChatFragment.onSearchClick, and its
 * debouncing base class drops rapid repeat clicks before doClick runs.
 */
package cn.brirorel.sweet.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChatSearchClickListener extends DebouncingOnClickListener {
  final ChatFragmentUnbinder binder;

  final ChatFragment fragment;

  ChatSearchClickListener(ChatFragmentUnbinder binder, ChatFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onSearchClick(view);
  }
}
