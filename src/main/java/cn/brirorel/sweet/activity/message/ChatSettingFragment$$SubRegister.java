package cn.brirorel.sweet.activity.message;

import cn.event.bus.EventBus;
import cn.event.bus.ThreadMode;
import cn.event.bus.subscriber.SubRegister;

/**
 * Registers the fragment's subscriber methods with the event bus. The user update subscriber
 * listens on both "friends" and "user_info_update". The intimacy subscriber uses the empty tag on
 * the main thread.
 */
public class ChatSettingFragment$$SubRegister<T extends ChatSettingFragment> implements SubRegister<T> {
  @Override public void register(EventBus builder, T target) {
    builder.subscribe(new FriendRemarkEventSubscriber(this, target, "onFriendRemarkNameChanged()"), "friends", ThreadMode.MAIN);
    UserUpdateEventSubscriber s1 = new UserUpdateEventSubscriber(this, target, "update(cn.brirorel.sweet.model.UserInfo2)");
    builder.subscribe(s1, "friends", ThreadMode.MAIN);
    builder.subscribe(s1, "user_info_update", ThreadMode.MAIN);
    builder.subscribe(new IntimateChangeEventSubscriber(this, target, "onIntimateChange(cn.brirorel.sweet.model.RelationInfo)"), "", ThreadMode.MAIN);
  }
}
