package cn.brirorel.sweet.activity.account;

import cn.a.b.c.b_2;
import cn.a.b.c_2;
import cn.a.b.i;

public class SpaceActivity$$SubRegister<T extends SpaceActivity> implements b_2<T> {
  @Override
  public void register(c_2 subscriber, T target) {
    subscriber.a(new SpaceUserInfoEventHandler(this, target, "onUserInfoUpdate(cn.brirorel.sweet.model.UserInfo)"), "user_info_update", i.DEFAULT);
    subscriber.a(new SpaceHeaderEventHandler(this, target, "updateHeader()"), "friends", i.MAIN);
    subscriber.a(new SpaceProfileEventHandler(this, target, "updateMyProfile(cn.brirorel.sweet.model.Profile)"), "", i.MAIN);
    subscriber.a(new RelationInfoSubscriber(this, target, "onRelationInfoChanged(cn.brirorel.sweet.model.RelationInfo)"), "", i.MAIN);
    subscriber.a(new FriendStateSubscriber(this, target, "onFriendStateChanged()"), "update_friend_list", i.MAIN);
    subscriber.a(new BlogEventSubscriber(this, target, "onBlogEvent(cn.brirorel.sweet.common.event.BlogEvent)"), "", i.MAIN);
  }
}
