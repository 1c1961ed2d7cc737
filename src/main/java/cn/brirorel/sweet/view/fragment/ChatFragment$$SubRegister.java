package cn.brirorel.sweet.view.fragment;

/**
 * Must mirror the handler annotations in ChatFragment. Each handler is listed with its method
 * signature, tag and thread mode.
 */
public class ChatFragment$$SubRegister<T extends ChatFragment> implements cn.a.b.c.b_2<T> {
    @Override
    public void register(cn.a.b.c_2 subscription, T parent) {
        // Typed events use an empty tag.
        subscription.a(new ChatMessageChangedSubscriber(this, parent, "onMessageChanged(cn.brirorel.sweet.common.event.MessageEvent)"), "", cn.a.b.i.MAIN);
        subscription.a(new ChatContactSyncSubscriber(this, parent, "loadOnContactSyncUpdate(cn.brirorel.sweet.common.event.ContactSyncEvent)"), "", cn.a.b.i.MAIN);
        subscription.a(new ChatContactSyncModelSubscriber(this, parent, "loadOnContactSyncUpdate(cn.brirorel.sweet.model.notification.IntimateLevelChangeEvent)"), "", cn.a.b.i.MAIN);
        // DEFAULT matches the unannotated thread mode on onNetChanged.
        subscription.a(new ChatNetChangedSubscriber(this, parent, "onNetChanged(cn.brirorel.sweet.common.NetworkType)"), "", cn.a.b.i.DEFAULT);
        subscription.a(new ChatConnectionSubscriber(this, parent, "onConnectionEvent(cn.brirorel.sweet.common.event.ConnectionEvent)"), "", cn.a.b.i.MAIN);
        subscription.a(new ChatLineStateSubscriber(this, parent, "onLineStateChanged(cn.brirorel.sweet.common.LineState)"), "", cn.a.b.i.MAIN);
        // One subscriber instance is shared across four tags, so any of them calls onStateChanged.
        ChatStateSubscriber chatStateSubscriber = new ChatStateSubscriber(this, parent, "onStateChanged()");
        subscription.a(chatStateSubscriber, "friend_notification", cn.a.b.i.MAIN);
        subscription.a(chatStateSubscriber, "update_friend_notification", cn.a.b.i.MAIN);
        subscription.a(chatStateSubscriber, "add_black_user", cn.a.b.i.MAIN);
        subscription.a(chatStateSubscriber, "contact", cn.a.b.i.MAIN);
        subscription.a(new ChatUserInfoSubscriber(this, parent, "onUserInfoUpdate(cn.brirorel.sweet.model.UserInfo)"), "user_info_update", cn.a.b.i.MAIN);
    }
}
