/*
 * Wires a ChatFragment's handler methods to the event bus. Each subscribe call pairs a subscriber
 * object, built from this register, the fragment and a method signature string, with a tag and a
 * thread mode. Untagged subscriptions use the empty tag, the four state tags share one subscriber,
 * and the user info subscriber listens only on its own tag.
 */
package cn.brirorel.sweet.view.fragment;

public class ChatFragment$$SubRegister<T extends ChatFragment> implements cn.event.bus.subscriber.SubRegister<T> {
    @Override
    public void register(cn.event.bus.EventBus subscription, T parent) {
        subscription.subscribe(new ChatMessageChangedSubscriber(this, parent, "onMessageChanged(cn.brirorel.sweet.common.event.MessageEvent)"), "", cn.event.bus.ThreadMode.MAIN);
        subscription.subscribe(new ChatContactSyncSubscriber(this, parent, "loadOnContactSyncUpdate(cn.brirorel.sweet.common.event.SyncState)"), "", cn.event.bus.ThreadMode.MAIN);
        subscription.subscribe(new ChatContactSyncModelSubscriber(this, parent, "loadOnContactSyncUpdate(cn.brirorel.sweet.model.event.LevelUpdate)"), "", cn.event.bus.ThreadMode.MAIN);
        // This is the only subscription with ThreadMode.DEFAULT, matching the bare @Subscribe on
        // onNetChanged, which onResume also calls directly.
        subscription.subscribe(new ChatNetChangedSubscriber(this, parent, "onNetChanged(cn.brirorel.sweet.common.NetworkType)"), "", cn.event.bus.ThreadMode.DEFAULT);
        subscription.subscribe(new ChatConnectionSubscriber(this, parent, "onConnectionEvent(cn.brirorel.sweet.common.event.ConnectionState)"), "", cn.event.bus.ThreadMode.MAIN);
        subscription.subscribe(new ChatLineStateSubscriber(this, parent, "onLineStateChanged(cn.brirorel.sweet.common.OnlineState)"), "", cn.event.bus.ThreadMode.MAIN);
        // Created once and subscribed under four tags, so any of them triggers the same
        // onStateChanged handler.
        ChatStateSubscriber chatStateSubscriber = new ChatStateSubscriber(this, parent, "onStateChanged()");
        subscription.subscribe(chatStateSubscriber, "friend_notification", cn.event.bus.ThreadMode.MAIN);
        subscription.subscribe(chatStateSubscriber, "update_friend_notification", cn.event.bus.ThreadMode.MAIN);
        subscription.subscribe(chatStateSubscriber, "add_black_user", cn.event.bus.ThreadMode.MAIN);
        subscription.subscribe(chatStateSubscriber, "contact", cn.event.bus.ThreadMode.MAIN);
        subscription.subscribe(new ChatUserInfoSubscriber(this, parent, "onUserInfoUpdate(cn.brirorel.sweet.model.UserInfo2)"), "user_info_update", cn.event.bus.ThreadMode.MAIN);
    }
}
