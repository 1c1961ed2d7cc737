package cn.brirorel.sweet.activity.friend;

import cn.event.bus.EventBus;
import cn.event.bus.ThreadMode;
import cn.event.bus.subscriber.SubRegister;

/**
 * A contact sync step (a SyncState) or a changed friend list or contact reloads the contacts.
 */
public class AddFriendListActivity$$SubRegister<T extends AddFriendListActivity> implements SubRegister<T> {

  @Override
  public void register(EventBus bus, T t) {
    bus.subscribe(new AddFriendListSyncUpdateHandler(this, t, "loadOnContactSyncUpdate(cn.brirorel.sweet.common.event.SyncState)"),
        "", ThreadMode.MAIN);
    AddFriendListMemberHandler memberHandler = new AddFriendListMemberHandler(this, t, "loadMemberInContact()");
    bus.subscribe(memberHandler, "update_friend_list", ThreadMode.MAIN);
    bus.subscribe(memberHandler, "contact", ThreadMode.MAIN);
  }
}
