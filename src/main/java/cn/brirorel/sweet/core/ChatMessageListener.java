/*
 * Turns IM message callbacks into app-wide MessageEvent posts. A batch of messages becomes
 * NEW_MESSAGES, a send result becomes UPDATED and a single outgoing message becomes SENDING. Every
 * post goes through postEvent, which drops it unless the listener's user is the one currently
 * logged in, so a listener kept from another account stays silent.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.common.event.MessageEvent;
import cn.brirorel.sweet.core.im.IMMessage;
import cn.brirorel.sweet.core.im.IMMessageCallback;
import cn.brirorel.sweet.core.im.IMMessageListCallback;
import cn.brirorel.sweet.core.im.IMMessageSingleCallback;

import java.util.List;

/**
 * 聊天消息监听器。
 *
 */
public class ChatMessageListener implements IMMessageListCallback, IMMessageCallback, IMMessageSingleCallback {

    private final int userId;

    public ChatMessageListener(int userId) {
        this.userId = userId;
    }

    @Override
    public void onMessages(List<IMMessage> messages) {
        postEvent(MessageEvent.NEW_MESSAGES);
    }

    @Override
    public void onMessageResult(IMMessage message) {
        postEvent(MessageEvent.UPDATED);
    }

    @Override
    public void onMessage(IMMessage message) {
        postEvent(MessageEvent.SENDING);
    }

    /**
     * The event goes on the bus wrapped in a one-element Object array.
     */
    private void postEvent(MessageEvent type) {
        int currentUid = UserManager.getInstance().getCurrentUid();
        if (currentUid == userId) {
            SweetApplication.getAppComponent().getEventBus().post(new Object[]{type});
        }
    }

    /**
     * Equality and hashCode use only userId, so two listeners built for the same user count as
     * one, for example in a set or when removing a listener.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChatMessageListener that = (ChatMessageListener) o;
        return userId == that.userId;
    }

    @Override
    public int hashCode() {
        return userId;
    }

}
