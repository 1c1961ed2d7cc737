/*
 * Subscribes six handlers of a SpaceActivity target to the event bus. Each handler names the
 * target method's signature, and each is registered with a tag and a thread mode. The tags and
 * thread modes match the @Subscribe annotations on the matching SpaceActivity methods.
 */
package cn.brirorel.sweet.activity.account;

import cn.event.bus.subscriber.SubRegister;
import cn.event.bus.EventBus;
import cn.event.bus.ThreadMode;

public class SpaceActivity$$SubRegister<T extends SpaceActivity> implements SubRegister<T> {
  @Override
  public void register(EventBus subscriber, T target) {
    // This is the only handler registered with ThreadMode.DEFAULT. That is safe for its target
    // method, because the reload it triggers observes its results on the main thread.
    subscriber.subscribe(new SpaceUserInfoEventHandler(this, target, "onUserInfoUpdate(cn.brirorel.sweet.model.UserInfo2)"), "user_info_update", ThreadMode.DEFAULT);
    subscriber.subscribe(new SpaceHeaderEventHandler(this, target, "updateHeader()"), "friends", ThreadMode.MAIN);
    subscriber.subscribe(new SpaceProfileEventHandler(this, target, "updateMyProfile(cn.brirorel.sweet.model.Profile)"), "", ThreadMode.MAIN);
    subscriber.subscribe(new RelationInfoSubscriber(this, target, "onRelationInfoChanged(cn.brirorel.sweet.model.RelationInfo)"), "", ThreadMode.MAIN);
    subscriber.subscribe(new FriendStateSubscriber(this, target, "onFriendStateChanged()"), "update_friend_list", ThreadMode.MAIN);
    subscriber.subscribe(new BlogEventSubscriber(this, target, "onBlogEvent(cn.brirorel.sweet.common.event.BlogEvent)"), "", ThreadMode.MAIN);
  }
}
