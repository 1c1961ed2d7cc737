/*
 * Registers FriendActivity's bus handlers as its @Subscribe annotations declare. onUserInfoUpdate
 * is registered for user_info_update on the default thread mode. One shared handler calls
 * loadFriendListFromLocal for four friend-related tags.
 */
package cn.brirorel.sweet.activity.friend;

import cn.event.bus.EventBus;
import cn.event.bus.ThreadMode;
import cn.event.bus.subscriber.SubRegister;

public class FriendActivity$$SubRegister<T extends FriendActivity>
      implements SubRegister<T>
{

    @Override
    public void register(final EventBus bus, final T t)
    {

        bus.subscribe(new UserInfoUpdateSubscriber(this, t, "onUserInfoUpdate(cn.brirorel.sweet.model" +
                    ".UserInfo2)"),
              "user_info_update", ThreadMode.DEFAULT);
        // All four tags use MAIN, as set by threadMode = MAIN on loadFriendListFromLocal.
        final LoadFriendListFromLocalSubscriber loadFriendListFromLocalSubscriber = new LoadFriendListFromLocalSubscriber(this, t, "loadFriendListFromLocal()");
        bus.subscribe(loadFriendListFromLocalSubscriber,
              "friend_notification", ThreadMode.MAIN);
        bus.subscribe(loadFriendListFromLocalSubscriber,
              "update_friend_list", ThreadMode.MAIN);
        bus.subscribe(loadFriendListFromLocalSubscriber,
              "add_black_user", ThreadMode.MAIN);
        bus.subscribe(loadFriendListFromLocalSubscriber,
              "friends", ThreadMode.MAIN);
    }
}
