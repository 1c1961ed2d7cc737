/*
 * Subscribes a single FriendAddedEventHandler, which calls onFriendAdded() on the given
 * SearchFriendActivity, to four tags on the main thread: user info updates, friend list updates
 * and both blacklist changes.
 */
package cn.brirorel.sweet.activity.friend;

import cn.event.bus.EventBus;
import cn.event.bus.ThreadMode;
import cn.event.bus.subscriber.SubRegister;

public class SearchFriendActivity$$SubRegister<T extends SearchFriendActivity> implements SubRegister<T> {

  @Override
  public void register(EventBus bus, T t) {
    FriendAddedEventHandler eventHandler = new FriendAddedEventHandler(this, t, "onFriendAdded()");
    bus.subscribe(eventHandler, "user_info_update", ThreadMode.MAIN);
    bus.subscribe(eventHandler, "update_friend_list", ThreadMode.MAIN);
    bus.subscribe(eventHandler, "add_black_user", ThreadMode.MAIN);
    bus.subscribe(eventHandler, "cancel_black_user", ThreadMode.MAIN);
  }
}
