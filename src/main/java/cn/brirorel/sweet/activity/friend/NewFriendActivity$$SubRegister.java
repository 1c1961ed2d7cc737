/*
 * Wires a NewFriendActivity to the event bus. One shared subscriber, which calls
 * updateReadCountAndLoadData(), is attached on the main thread to six tags. A separate subscriber
 * calls onUserInfoUpdate(UserInfo2) for user_info_update on the default thread mode.
 */
package cn.brirorel.sweet.activity.friend;

import cn.event.bus.EventBus;
import cn.event.bus.ThreadMode;
import cn.event.bus.subscriber.SubRegister;

public class NewFriendActivity$$SubRegister<T extends NewFriendActivity> implements SubRegister<T> {

  @Override
  public void register(EventBus bus, T t) {
    UpdateReadCountSubscriber subscriber = new UpdateReadCountSubscriber(this, t, "updateReadCountAndLoadData()");
    bus.subscribe(subscriber, "friend_notification", ThreadMode.MAIN);
    bus.subscribe(subscriber, "update_friend_list", ThreadMode.MAIN);
    bus.subscribe(subscriber, "contact", ThreadMode.MAIN);
    bus.subscribe(subscriber, "add_black_user", ThreadMode.MAIN);
    bus.subscribe(subscriber, "cancel_black_user", ThreadMode.MAIN);
    bus.subscribe(subscriber, "friends", ThreadMode.MAIN);
    bus.subscribe(new NewFriendUserInfoSubscriber(this, t, "onUserInfoUpdate(cn.brirorel.sweet.model.UserInfo2)"), "user_info_update", ThreadMode.DEFAULT);
  }
}
