package cn.brirorel.sweet.view.fragment;

import java.util.List;
import java.util.Map;

import cn.brirorel.sweet.model.MessageItem;
import cn.brirorel.sweet.util.DefaultSubscriber;

/**
 * Passes the loaded message list, along with the map captured at creation, to
 * ChatFragment.deliverMessages.
 */
class ChatContactListCallback extends DefaultSubscriber {
  final ChatFragment fragment;

  final Map map;

  ChatContactListCallback(ChatFragment fragment, Map map) {
    this.fragment = fragment;
    this.map = map;
  }

  @Override
  public void onNext(Object listItemListResponse) {
    updateContacts(((List<MessageItem>) listItemListResponse));
  }

  public void updateContacts(List<MessageItem> items) {
    ChatFragment.deliverMessages(fragment, items, map);
  }
}
