/*
 * Central hub that owns the message store, hands out persisted message ids, keeps three listener
 * sets and dispatches incoming list, single and revoke messages to them. Conversations are created
 * here and register themselves in the list and single sets through attach. Every method that
 * touches the listener sets or the store takes the manager's lock, directly or through a
 * synchronized callee. As a result, dispatch, registration and id generation are serialized.
 */
package cn.brirorel.sweet.core.im;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class IMManager {
    private static final String MESSAGE_ID_KEY = "message_id";
    /**
     * HashSets use equals and hashCode, so adding the same callback twice registers it once; each
     * set holds its callbacks strongly until they are removed or cleared.
     */
    private final HashSet<IMMessageListCallback> messageListListeners = new HashSet<>();
    private final HashSet<IMMessageCallback> revokeListeners = new HashSet<>();
    private final HashSet<IMMessageSingleCallback> messageListeners = new HashSet<>();
    /**
     * This conversation is never attached and keeps type INVALID and peer id 0; createConversation
     * returns it when it cannot build a real one, so callers never get null.
     */
    private final IMConversation invalidConversation = new IMConversation();
    private final AtomicLong messageIdCounter;
    private final IMMessageStore sdk;
    private final SharedPreferences prefs;

    public IMManager(IMMessageStore sdk, SharedPreferences prefs) {
        this.sdk = sdk;
        this.prefs = prefs;
        // The counter resumes from the last persisted id, or 0 when nothing is stored, so the
        // first id handed out on a fresh store is 1.
        messageIdCounter = new AtomicLong(prefs.getLong(MESSAGE_ID_KEY, 0));
    }

    /**
     * The increment and the persist happen under the manager lock. Example: a stored value of 7
     * gives 8, and 8 is written back with apply(), which commits to disk asynchronously.
     */
    public synchronized long nextMessageId() {
        final long id = messageIdCounter.incrementAndGet();
        prefs.edit().putLong(MESSAGE_ID_KEY, id).apply();
        return id;
    }

    /**
     * Package-private accessor that IMConversation uses to reach the store for saving, querying
     * and updating messages.
     */
    synchronized IMMessageStore getSdk() {
        return sdk;
    }

    /**
     * 添加一条消息列表的监听
     */
    public synchronized void addMessageListListener(@NonNull IMMessageListCallback callback) {
        messageListListeners.add(callback);
    }

    /**
     * 删除一条消息列表的监听
     */
    public synchronized void removeMessageListListener(@NonNull IMMessageListCallback callback) {
        messageListListeners.remove(callback);
    }

    /**
     * 分发消息列表给到所有的消息列表监听器
     */
    public synchronized void dispatchListMessages(List<IMMessage> msgs) {
        // Iterates over a clone so a callback may add or remove listeners while it runs, for
        // example a conversation calling detach, without a ConcurrentModificationException;
        // dispatchMessage and dispatchRevoke do the same.
        for (IMMessageListCallback callback : (HashSet<IMMessageListCallback>) messageListListeners.clone()) {
            callback.onMessages(msgs);
        }
    }

    /**
     * 添加一个消息的监听
     */
    public synchronized void addMessageListener(@NonNull IMMessageSingleCallback callback) {
        messageListeners.add(callback);
    }

    /**
     * 删除一个消息的监听
     */
    public synchronized void removeMessageListener(@NonNull IMMessageSingleCallback callback) {
        messageListeners.remove(callback);
    }

    /**
     * 分发消息给所有的消息监听器
     */
    public synchronized void dispatchMessage(@NonNull IMMessage message) {
        for (IMMessageSingleCallback listener : (HashSet<IMMessageSingleCallback>) messageListeners.clone()) {
            listener.onMessageResult(message);
        }
    }

    /**
     * 添加一个撤销消息指令的监听
     */
    public synchronized void addRevokeListener(@NonNull IMMessageCallback callback) {
        revokeListeners.add(callback);
    }

    /**
     * 删除一个撤销消息指令的监听
     */
    public synchronized void removeRevokeListener(@NonNull IMMessageCallback callback) {
        revokeListeners.remove(callback);
    }

    /**
     * 分发撤销指令消息给所有的撤销监听器
     */
    public synchronized void dispatchRevoke(@NonNull IMMessage message) {
        for (IMMessageCallback callback : (HashSet<IMMessageCallback>) revokeListeners.clone()) {
            callback.onMessage(message);
        }
    }

    public void onMessagePending(@NonNull IMMessage message) {
        dispatchRevoke(message);
    }

    /**
     * 清除所有的列表监听器，单监听器，撤销监听器
     */
    public synchronized void clearListeners() {
        messageListListeners.clear();
        messageListeners.clear();
        revokeListeners.clear();
    }

    /**
     * 从服务端拉取数据
     *
     * @param fromId 起始的消息id
     */
    public synchronized void fetchFromServer(long fromId) {
        if (!isReady()) {
            return;
        }
        sdk.markRead(fromId);
    }

    public void clearChat(long peerId) {
        fetchFromServer(peerId);
    }

    public synchronized boolean isReady() {
        return sdk != null && sdk.hasUnread();
    }

    /**
     * 启动消息服务
     */
    public synchronized void connect() {
        if (!isReady()) {
            return;
        }
        sdk.clearAll();
    }

    /**
     * 断开消息服务
     */
    public synchronized void disconnect() {
        if (!isReady()) {
            return;
        }
        sdk.close();
    }

    @NonNull
    public synchronized IMConversation createConversation(@NonNull ConversationType type, long peerId) {
        if (!isReady() || type == ConversationType.INVALID) {
            return invalidConversation;
        }
        final IMConversation conversation = new IMConversation();
        conversation.setType(type);
        conversation.setPeerId(peerId);
        conversation.attach(this);
        return conversation;
    }

    @NonNull
    public IMConversation getConversation(@NonNull ConversationType type, long peerId) {
        return createConversation(type, peerId);
    }
}
