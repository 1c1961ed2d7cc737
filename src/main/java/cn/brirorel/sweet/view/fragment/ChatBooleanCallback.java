/*
 * Receives a Boolean from an Rx stream and reloads the chat fragment's messages only when that
 * value is true.
 */
package cn.brirorel.sweet.view.fragment;

import cn.brirorel.sweet.util.DefaultSubscriber;

class ChatBooleanCallback extends DefaultSubscriber {
  final ChatFragment fragment;

  ChatBooleanCallback(ChatFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onNext(Object booleanResponse) {
    onRefreshResult(((Boolean) booleanResponse));
  }

  public void onRefreshResult(Boolean contactCardResponse) {
    // A false value leaves the list untouched, and a null value throws on unboxing.
    if (contactCardResponse) {
      fragment.loadMessages();
    }
  }
}
