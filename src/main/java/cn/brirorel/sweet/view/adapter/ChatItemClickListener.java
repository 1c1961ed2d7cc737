/*
 * Click listener that keeps a chat adapter and one of its holders and passes each click, with the
 * clicked view, to ChatAdapter.dispatchItemClick; instances come only from create.
 */
package cn.brirorel.sweet.view.adapter;

import android.view.View;

final class ChatItemClickListener implements View.OnClickListener {
  private final ChatAdapter adapter;
  private final ChatAdapter.ChatViewHolder holder;

  private ChatItemClickListener(ChatAdapter adapter, ChatAdapter.ChatViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override public void onClick(View view) {
    ChatAdapter.dispatchItemClick(adapter, holder, view);
  }

  public static View.OnClickListener create(ChatAdapter adapter, ChatAdapter.ChatViewHolder holder) {
    return new ChatItemClickListener(adapter, holder);
  }
}
