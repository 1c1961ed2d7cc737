/*
 * Dialog click listener that carries a fragment, adapter and row position captured when the dialog
 * is built. It passes them, together with the clicked dialog and button index, to
 * ChatFragment.confirmDelete.
 */
package cn.brirorel.sweet.view.fragment;

import android.content.DialogInterface;

import cn.brirorel.sweet.view.adapter.ChatAdapter;

final class ChatItemClickListener implements DialogInterface.OnClickListener {
  private final ChatFragment fragment;

  private final ChatAdapter adapter;

  /**
   * The position is fixed at creation, so if the rows shift before the click it still names the
   * original index.
   */
  private final int position;

  private ChatItemClickListener(ChatFragment target, ChatAdapter adapter,
      int position) {
    this.fragment = target;
    this.adapter = adapter;
    this.position = position;
  }

  /**
   * The constructor is private, so this factory and createHidden are the only ways to build one.
   */
  public static DialogInterface.OnClickListener create(ChatFragment target, ChatAdapter adapter,
      int position) {
    return new ChatItemClickListener(target, adapter, position);
  }

  private static DialogInterface.OnClickListener createHidden(ChatFragment target,
      ChatAdapter adapter, int position) {
    return new ChatItemClickListener(target, adapter, position);
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    fragment.confirmDelete(adapter, position, dialogInterface, i);
  }
}
