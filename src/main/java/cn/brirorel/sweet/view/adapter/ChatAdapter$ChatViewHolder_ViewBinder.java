/*
 * ViewBinder for ChatAdapter.ChatViewHolder: bind passes target, finder and source to
 * ChatViewHolderBinding and returns it as the Unbinder used for later release.
 */
package cn.brirorel.sweet.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatAdapter$ChatViewHolder_ViewBinder implements ViewBinder<ChatAdapter.ChatViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ChatAdapter.ChatViewHolder target, Object source) {
    return new ChatViewHolderBinding<>(target, finder, source);
  }
}
