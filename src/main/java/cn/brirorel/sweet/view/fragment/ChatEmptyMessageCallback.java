/*
 * Each time it is notified, it removes the adapter row at the position captured at construction
 * and then updates the empty-message view.
 */
package cn.brirorel.sweet.view.fragment;

import android.view.View;

import cn.brirorel.sweet.util.DefaultSubscriber;

class ChatEmptyMessageCallback extends DefaultSubscriber<Object> {
  final ChatFragment fragment;

  final int position;

  ChatEmptyMessageCallback(ChatFragment fragment, int position) {
    this.fragment = fragment;
    this.position = position;
  }

  @Override
  public void onNext(Object booleanResponse) {
    // Removal comes first so that isEmpty sees the shortened list, and the emitted value is
    // ignored.
    fragment.adapter.removeItem(position);
    fragment.mEmptyMessage.setVisibility(fragment.adapter.isEmpty() ? View.VISIBLE : View.GONE);
  }
}
