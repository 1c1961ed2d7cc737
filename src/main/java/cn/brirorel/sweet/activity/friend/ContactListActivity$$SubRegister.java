/*
 * Registers ContactListActivity's bus handlers with one subscribe call per tag, following that
 * class's @Subscribe annotations. Each handler gets this register, the target activity and the
 * handled method's signature string, along with the tag and thread mode that annotation sets.
 */
package cn.brirorel.sweet.activity.friend;

import cn.event.bus.EventBus;
import cn.event.bus.ThreadMode;
import cn.event.bus.subscriber.SubRegister;

public class ContactListActivity$$SubRegister<T extends ContactListActivity>
      implements SubRegister<T>
{

    @Override
    public void register(final EventBus bus, final T t)
    {

        bus.subscribe(new ContactListUserInfoHandler(this, t, "onUserInfoUpdate(cn.brirorel.sweet.model.UserInfo2)"),
              "user_info_update", ThreadMode.DEFAULT);
        // The empty tag with MAIN matches loadOnContactSyncUpdate, whose annotation sets only a
        // thread mode.
        bus.subscribe(new ContactListSyncUpdateHandler(this, t, "loadOnContactSyncUpdate(cn.brirorel.sweet.common.event.SyncState)"),
              "", ThreadMode.MAIN);
        // One handler instance is shared by all five tags below, matching the tag array on
        // loadContact.
        final ContactListSubscriber contactListSubscriber = new ContactListSubscriber(this, t, "loadContact()");
        bus.subscribe(contactListSubscriber,
              "update_friend_list", ThreadMode.DEFAULT);
        bus.subscribe(contactListSubscriber,
              "contact", ThreadMode.DEFAULT);
        bus.subscribe(contactListSubscriber,
              "friends", ThreadMode.DEFAULT);
        bus.subscribe(contactListSubscriber,
              "cancel_black_user", ThreadMode.DEFAULT);
        bus.subscribe(contactListSubscriber,
              "add_black_user", ThreadMode.DEFAULT);
    }
}
