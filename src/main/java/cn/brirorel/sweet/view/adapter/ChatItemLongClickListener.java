/*
 * Long-click listener that passes the press to ChatAdapter.dispatchItemLongClick and returns its
 * result, which tells Android whether the long press was consumed.
 */
package cn.brirorel.sweet.view.adapter;

import android.view.View;

final class ChatItemLongClickListener implements View.OnLongClickListener {
  private final ChatAdapter adapter;
  private final ChatAdapter.ChatViewHolder holder;

  private ChatItemLongClickListener(ChatAdapter adapter, ChatAdapter.ChatViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override public boolean onLongClick(View view) {
    return ChatAdapter.dispatchItemLongClick(adapter, holder, view);
  }

  public static View.OnLongClickListener create(ChatAdapter adapter,
      ChatAdapter.ChatViewHolder holder) {
    return new ChatItemLongClickListener(adapter, holder);
  }
}
