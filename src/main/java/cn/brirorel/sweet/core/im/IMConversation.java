/*
 * Binds one chat peer to an IMManager: a user for C2C and SYSTEM, a group for GROUP. sendMessage
 * stamps outgoing messages and saves them through the manager's store, and getHistory queries past
 * ones. After attach, the manager pushes every dispatched list or single message here. Each one is
 * filtered by isInConversation and forwarded to a weakly held listener on the Android main thread.
 * IMManager sets the type and peer id before attach, and detach must be called to leave the
 * manager's listener sets.
 */
package cn.brirorel.sweet.core.im;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.brirorel.sweet.util.RxSchedulers;

import rx.Observable;

import rx.functions.Action1;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

public class IMConversation implements IMMessageListCallback, IMMessageSingleCallback {
    public static final int DEFAULT_PAGE_SIZE = 50;
    private static final String TAG = "IMConversation";
    private IMManager manager;
    /**
     * Listeners are held weakly, so the caller must keep its own strong reference; once a listener
     * is collected, incoming messages for it are silently dropped.
     */
    private Reference<ListMessageListener> listListenerRef;
    private Reference<SingleMessageListener> singleListenerRef;
    /**
     * Shared error callback for both Rx pipelines; it swallows every error, so a failure inside a
     * pipeline is dropped instead of raising OnErrorNotImplementedException.
     */
    private final Action1<Throwable> errorHandler = IMConversation::ignoreError;
    private long peerId;
    private ConversationType type = ConversationType.INVALID;

    /**
     * Package-private, so only code in this package builds conversations;
     * IMManager.createConversation sets the type and peer id before calling attach.
     */
    IMConversation() {
    }

    private static void ignoreError(Throwable throwable) {
        /* ignore */
    }

    /**
     * Registers this object as both a list listener and a single-message listener, so the
     * manager's dispatch calls reach onMessages and onMessageResult.
     */
    void attach(IMManager manager) {
        this.manager = manager;
        manager.addMessageListListener(this);
        manager.addMessageListener(this);
    }

    /**
     * Removes both registrations; the manager's sets hold strong references, so a conversation
     * that is never detached stays reachable and keeps receiving dispatches.
     */
    public void detach() {
        manager.removeMessageListListener(this);
        manager.removeMessageListener(this);
        manager = null;
    }

    public long getPeerId() {
        return peerId;
    }

    void setPeerId(long peerId) {
        this.peerId = peerId;
    }

    public ConversationType getType() {
        return type;
    }

    void setType(ConversationType type) {
        this.type = type;
    }

    public void setListListener(ListMessageListener listListener) {
        listListenerRef = new WeakReference<>(listListener);
    }

    public void setSingleListener(SingleMessageListener singleListener) {
        singleListenerRef = new WeakReference<>(singleListener);
    }

    /**
     * Maps the conversation type to the message type of the same name; null and INVALID both give
     * IMMessageType.INVALID.
     */
    public IMMessageType getMessageType() {
        if (type == null) return IMMessageType.INVALID;
        switch (type) {
            case C2C:
                return IMMessageType.C2C;
            case GROUP:
                return IMMessageType.GROUP;
            case SYSTEM:
                return IMMessageType.SYSTEM;
            default:
                return IMMessageType.INVALID;
        }
    }

    /**
     * @param message 待发送的消息
     * @return 返回待发送的 {@link IMMessage}，会话无效或未就绪时为 null
     */
    @Nullable
    public IMMessage sendMessage(@NonNull IMMessage message) {
        // Invalid conversations, including the manager's shared fallback whose type stays INVALID,
        // refuse to send and return null.
        if (type == null || type == ConversationType.INVALID) {
            return null;
        }
        final IMMessage sendingMessage;
        // Group sends turn a plain message into an IMGroupMessage, put the peer id in the group id
        // and clear the user id to 0, so callers must use the returned message rather than the
        // argument.
        if (type == ConversationType.GROUP) {
            sendingMessage = message instanceof IMGroupMessage ? message : new IMGroupMessage(message);
            ((IMGroupMessage) sendingMessage).setGroupId(peerId);
            sendingMessage.setUserId(0);
        } else {
            // For C2C and SYSTEM the peer is the user id; setUserId takes an int, so the long peer
            // id is narrowed.
            message.setUserId((int) peerId);
            sendingMessage = message;
        }
        sendingMessage.setType(getMessageType());
        sendingMessage.setState(0);
        if (!manager.isReady()) {
            return null;
        }
        // A positive sequence id is kept as it is; zero or a negative value gets a fresh persisted
        // id from the manager.
        if (sendingMessage.getSeqId() <= 0) {
            sendingMessage.setSeqId(manager.nextMessageId());
        }
        return manager.getSdk().saveMessage(sendingMessage);
    }

    /**
     * 获取历史消息
     *
     * @param seqId 需要获取历史的消息 id
     * @return 加载的消息列表
     */
    public Observable<List<IMMessage>> getHistory(long seqId) {
        if (!manager.isReady()) {
            return Observable.error(new IllegalStateException("The IM manager is not ready!!!"));
        }
        // Peer ids of zero or below fail the returned observable instead of querying the store.
        if (peerId <= 0) {
            return Observable.error(new IllegalStateException("Invalid peer:" + peerId));
        }
        return manager.getSdk().queryMessages(peerId, seqId);
    }

    public Observable<List<IMMessage>> loadRoamingMessages() {
        throw new UnsupportedOperationException("Not implement yet.");
    }

    /**
     * 撤回消息只是更新一条消息的状态
     *
     * @param message 待撤回的消息
     * @return 是否撤回成功
     */
    public boolean revokeMessage(@NonNull IMMessage message) {
        if (!manager.isReady()) {
            return false;
        }
        if (!message.isRead()) {
            manager.getSdk().updateMessage(message);
        }
        return true;
    }

    /**
     * 清除会话的红点
     *
     * @return 是否清除成功
     */
    public boolean clearUnread() {
        if (!manager.isReady()) {
            return false;
        }
        manager.getSdk().deleteMessages(peerId);
        return true;
    }

    @Override
    public void onMessages(List<IMMessage> messages) {
        // Fields are copied to locals so the filter, which runs later on the io scheduler, sees
        // one consistent type, peer and listener even if the setters run meanwhile.
        final long peerId = this.peerId;
        final ConversationType type = this.type;
        final Reference<ListMessageListener> ref = this.listListenerRef;
        if (type == null || type == ConversationType.INVALID || ref == null || ref.get() == null) {
            return;
        }
        final Action1<Throwable> errorHandler = this.errorHandler;
        // Filtering and collecting run on RxSchedulers.io(), and the matched list is delivered on
        // the main thread; toList still emits an empty list when nothing matches, so the listener
        // can receive an empty list.
        Observable.from(messages)
                .filter(it -> matchesConversation(type, peerId, it))
                .toList()
                .subscribeOn(RxSchedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(list -> notifyListListener(ref, list), errorHandler);
    }

    /**
     * Returns a boxed Boolean so it can serve directly as the filter predicate; it only forwards
     * to isInConversation.
     */
    static Boolean matchesConversation(ConversationType type, long peerId, IMMessage message) {
        return isInConversation(type, peerId, message);
    }

    /**
     * The reference is read again here because the listener may have been collected between
     * dispatch and delivery on the main thread.
     */
    private static void notifyListListener(Reference ref, List c) {
        ListMessageListener l = (ListMessageListener) ref.get();
        if (l != null) {
            l.onMessages(c);
        }
    }

    @Override
    public void onMessageResult(IMMessage imMessage) {
        final long peerId = this.peerId;
        final ConversationType type = this.type;
        final Reference<SingleMessageListener> ref = this.singleListenerRef;
        if (type == null || type == ConversationType.INVALID || ref == null || ref.get() == null) {
            return;
        }
        // Messages for other peers are dropped before any thread hop.
        if (!isInConversation(type, peerId, imMessage)) {
            return;
        }
        final Action1<Throwable> errorHandler = this.errorHandler;
        // Unlike the list path there is no subscribeOn, so only the delivery moves to the main
        // thread.
        Observable.just(imMessage)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(message -> notifySingleListener(ref, message), errorHandler);
    }

    private static void notifySingleListener(Reference ref, IMMessage message) {
        SingleMessageListener type = (SingleMessageListener) ref.get();
        if (type != null) {
            type.onMessageResult(message);
        }
    }

    /**
     * Group conversations match only IMGroupMessage instances whose group id equals the peer; the
     * other types match on user id. Example: a C2C conversation with peer 42 accepts a message
     * with user id 42, while a GROUP conversation with peer 42 rejects a plain IMMessage even if
     * its user id is 42.
     */
    private static boolean isInConversation(ConversationType type, long peerId, IMMessage message) {
        return (type == ConversationType.GROUP && message instanceof IMGroupMessage && ((IMGroupMessage) message).getGroupId() == peerId) ||
                (type != ConversationType.GROUP && message.getUserId() == peerId);
    }

    /**
     * Subtypes used for the weak listener fields; they add no methods to the callbacks they
     * extend.
     */
    public interface ListMessageListener extends IMMessageListCallback {
    }

    public interface SingleMessageListener extends IMMessageSingleCallback {
    }
}
