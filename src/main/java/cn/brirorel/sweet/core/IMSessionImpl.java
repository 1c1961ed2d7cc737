/*
 * Stores and sends chat messages for one user id. Sent messages go to the raw-message DAO, and
 * unsent or failed ones go to a temporary DAO. Most operations first check hasUnread(), which is
 * true only while the logged-in user is this session's user. saveMessage stamps an outgoing
 * message, takes a CacheDirs reference on its local file, and runs it on the io scheduler through
 * an Rx chain of file copy, upload and send steps. Uploaded files are released and deleted once no
 * message references them. Failed sends wait in pendingMessages until clearAll resubmits them.
 * Queries read the union of both tables with raw SQL.
 */
package cn.brirorel.sweet.core;

import android.database.Cursor;

import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.core.cloud.FileCloudUtils;
import cn.brirorel.sweet.core.inject.ComponentScope;
import cn.brirorel.sweet.core.database.dao.IMMessageRawDao;
import cn.brirorel.sweet.core.database.dao.MessageTempDao;
import cn.brirorel.sweet.core.im.FileElem;
import cn.brirorel.sweet.core.im.IMElem;
import cn.brirorel.sweet.core.im.IMMessage;
import cn.brirorel.sweet.core.im.IMMessageStore;
import cn.brirorel.sweet.core.im.IMManager;
import cn.brirorel.sweet.core.im.IMTypeCode;
import cn.brirorel.sweet.core.im.MJpegImageElem;
import cn.brirorel.sweet.core.im.SimpleFileElem;
import cn.brirorel.sweet.core.net.PacketType;
import cn.brirorel.sweet.core.net.WebSocketClient;
import cn.brirorel.sweet.model.FriendNotificationSnapshot;
import cn.brirorel.sweet.model.UserSetting;
import cn.brirorel.sweet.util.ConversationQueries;
import cn.brirorel.sweet.util.DateUtils;
import cn.brirorel.sweet.util.DefaultSubscriber;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.util.StringUtils2;
import cn.brirorel.sweet.io.FileUtils;

import com.tencent.upload.Const;
import com.tencent.upload.task.data.FileInfo;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

@ComponentScope
public class IMSessionImpl implements IMMessageStore {
    private static final String TAG = "IMSessionImpl";
    /**
     * Template with one %s slot for an extra WHERE condition. The inner query takes the 50 newest
     * rows for the user (the ? parameter) from MESSAGE_RAW and MESSAGE_TEMP, counting only rows
     * with group_id 0. The outer query then puts those rows back in ascending timestamp order,
     * oldest first.
     */
    private static final String RECENT_MESSAGES_SQL =
            "SELECT * " +
            "FROM(" +
                "SELECT * " +
	            "FROM(" +
	                "SELECT * FROM MESSAGE_RAW " +
	                "UNION ALL " +
	                "SELECT * FROM MESSAGE_TEMP" +
                ") " +
		            " WHERE user_id=? " +
                    "AND group_id=0 %s " +
                    " ORDER BY timestamp DESC LIMIT 50" +
                ") " +
	            "ORDER BY timestamp;";

    /**
     * Failed messages waiting for clearAll. The queue is concurrent, and enqueueFailed and
     * clearAll also synchronize on this session.
     */
    private final Queue<IMMessage> pendingMessages = new ConcurrentLinkedQueue<>();
    private final int userId;
    private final IMMessageRawDao messageRawDao;
    private final MessageTempDao messageTempDao;
    private final com.google.gson.Gson gson = new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation()
            .registerTypeHierarchyAdapter(IMTypeCode.class, IMTypeCode.TypeCodeSerializer.INSTANCE)
            .create();
    /**
     * Must be set before any message is persisted or any send result is handled, because those
     * methods call it directly.
     */
    private IMManager listener;
    /**
     * Makes close() start its background work at most once per session.
     */
    private boolean started = false;

    public IMSessionImpl(int userId, IMMessageRawDao messageRawDao, MessageTempDao tempDao) {
        this.userId = userId;
        this.messageRawDao = messageRawDao;
        this.messageTempDao = tempDao;
    }

    public void setImManager(IMManager listener) {
        setListener(listener);
    }

    public void setListener(IMManager listener) {
        this.listener = listener;
    }

    @Override
    public boolean hasUnread() {
        // Needs a logged-in user whose uid equals this session's userId. For example, a session
        // for 42 with current uid 7 gives false.
        UserHandle runningUser = UserManager.getInstance().getCurrentUser();
        return runningUser != null && runningUser.getUid() == userId;
    }

    /**
     * Runs on the io scheduler through CopyFileFunction. Non-file elems, and file elems with a
     * null file, pass through unchanged.
     */
    final IMMessage prepareFileElem(IMMessage message) {
        IMElem elem = message.getElem();
        if (elem instanceof FileElem) {
            File file = ((FileElem) elem).getFile();
            // Files already in the uploads dir are used in place. Others go to a new timestamped
            // path, and the elem is repointed only once the copy succeeded.
            if (file != null && !CacheDirs.getUploadsDir().equals(file.getParentFile())) {
                // 不在上传目录中的文件先复制到上传目录
                File newFile = CacheDirs.newTimestampedDir(CacheDirs.DirType.UPLOADS);
                try {
                    FileUtils.copy(file, newFile);
                } catch (IOException e) {
                    // A failed copy becomes an unchecked exception that errors the Rx chain. The
                    // elem still points at the original file, and its reference is not released
                    // here.
                    throw new RuntimeException(e);
                }
                ((FileElem) elem).setFile(newFile);
                // The reference saveMessage took moves with the elem to the copy
                CacheDirs.releaseRef(file);
                CacheDirs.addRef(newFile);
            }
        }
        return message;
    }

    @Override
    public IMMessage saveMessage(IMMessage message) {
        // For any user other than this session's, nothing is sent and the caller gets null.
        if (!hasUnread()) {
            message = null;
        } else {
            // Outgoing messages are stamped with this user as sender, with state 0 and read.
            // onSendFailure later sets state -1.
            message.setSenderId(userId);
            message.setState(0);
            message.setRead(true);
            // A caller-supplied timestamp is kept; only zero or negative values are replaced with
            // the server time. This keeps the original time on messages that clearAll resubmits.
            if (message.getTimestamp() <= 0) {
                message.setTimestamp(DateUtils.getServerTime());
            }
            // The file to upload is referenced before the chain is scheduled, so a file shared by
            // several messages stays until each one's upload has it. cleanupFile and
            // finishVideoElem release it.
            IMElem elem = message.getElem();
            if (elem instanceof FileElem && ((FileElem) elem).getFile() != null) {
                CacheDirs.addRef(((FileElem) elem).getFile());
            } else if (elem instanceof MJpegImageElem && ((MJpegImageElem) elem).getBigMJpegImageFile() != null) {
                CacheDirs.addRef(((MJpegImageElem) elem).getBigMJpegImageFile());
            }
            // The chain is subscribed on the io scheduler, so saveMessage returns the stamped
            // message before any copy, upload or send happens. Both consumers receive this same
            // message object.
            rx.Observable.just(message)
                    .map(CopyFileFunction.create(this))
                    .map(MessageMapperK.create(this))
                    .flatMap(MessageMapperE.create(this))
                    .map(MessageMapperJ.create(this))
                    .flatMap(MessageMapperF.create(this))
                    .subscribeOn(RxSchedulers.io())
                    .subscribe(MessageCompletionConsumer.create(this, message),
                            MessageErrorConsumer.create(this, message));
        }
        return message;
    }

    /**
     * Writes the message to the temp table and reports it pending to the listener. If this
     * session's user is no longer current, it throws UserNotRunningException, which onSendFailure
     * ignores.
     */
    final IMMessage persistOutgoing(IMMessage message) {
        UserHandle currentUser = UserManager.getInstance().getCurrentUser();
        if (hasUnread() && currentUser != null && currentUser.getUid() == userId) {
            messageTempDao.insertOrReplace(new FriendNotificationSnapshot(message.toRaw()));
            listener.onMessagePending(message);
            return message;
        } else {
            throw new UserNotRunningException("User not running.");
        }
    }

    /**
     * Same temp-table write as persistOutgoing, but it dispatches the message without checking the
     * running user.
     */
    final IMMessage persistLocal(IMMessage message) {
        messageTempDao.insertOrReplace(new FriendNotificationSnapshot(message.toRaw()));
        listener.dispatchMessage(message);
        return message;
    }

    /**
     * Moves a sent message from the temp table to the raw table. The temp row keyed by original's
     * seqId is deleted only when the raw insert returns a non-negative id, so a failed insert
     * leaves the message in temp. When the user is still running, the settings count for
     * message.getUserId() is incremented and the updated setting is posted on the event bus.
     * Finally the second message is dispatched to the listener.
     */
    void onSendSuccess(IMMessage original, IMMessage message) {
        long seqId = messageRawDao.insertOrReplace(original.toRaw());
        if (seqId >= 0) {
            messageTempDao.deleteByKey(original.getSeqId());
        }
        if (hasUnread()) {
            UserSetting setting = UserManager.getRunningComponent().getDataManager().getUserSettings()
                    .incrementMessageCount(message.getUserId());
            SweetApplication.getAppComponent().getEventBus().post(new Object[]{setting});
        }
        listener.dispatchMessage(message);
    }

    void onSendFailure(IMMessage message, Throwable e) {
        // A send refused because the user is no longer running is dropped. Any other error queues
        // the message for clearAll and marks it failed.
        if (!(e instanceof UserNotRunningException)) {
            enqueueFailed(message);
            // State -1 is written to the temp row, so a reload shows the message as failed.
            message.setState(-1);
            messageTempDao.insertOrReplace(new FriendNotificationSnapshot(message.toRaw()));
            listener.dispatchMessage(message);
        }
    }

    /**
     * Returns an Observable of the message ready to send. A SimpleFileElem that already has a
     * fileId passes through, and so does a video elem that is not local. Otherwise the file or the
     * video parts are uploaded first. Other elem types pass through untouched.
     */
    final rx.Observable<? extends IMMessage> uploadAttachments(IMMessage message) {
        rx.Observable<IMMessage> result = rx.Observable.just(message);
        if (message.getElem() instanceof SimpleFileElem) {
            SimpleFileElem elem = (SimpleFileElem) message.getElem();
            if (!StringUtils2.isEmpty(elem.getFileId())) {
                return result;
            } else {
                return uploadFile(elem).flatMap(FileElemSender.create(elem, result));
            }
        } else if (message.getElem() instanceof MJpegImageElem) {
            MJpegImageElem elem = (MJpegImageElem) message.getElem();
            if (!elem.isLocal()) {
                return result;
            } else {
                return uploadVideo(elem).map(ImageElemMapper.create(message));
            }
        } else {
            return result;
        }
    }

    /**
     * Stores the uploaded path as the elem's fileId and drops its local file, then returns the
     * given Observable unchanged. A later uploadAttachments pass sees the non-empty fileId and
     * skips the upload.
     */
    static rx.Observable applyUploadedUrl(SimpleFileElem elem, rx.Observable originalMessage, String url) {
        elem.setFileId(url);
        elem.setFile(null);
        return originalMessage;
    }

    /**
     * elem is ignored; the message already holds it, because finishVideoElem mutates the elem in
     * place.
     */
    static IMMessage passThroughMessage(IMMessage message, MJpegImageElem elem) {
        return message;
    }

    /**
     * Nothing is sent until subscription, and each subscription runs sendSmsCommand again, so
     * resubscribing sends the packet again.
     */
    final rx.Observable<IMMessage> deferSend(IMMessage message) {
        return rx.Observable.create(SendMessageAction.create(this, message));
    }

    /**
     * Builds a sendsms request map with a random id, packet type, this user's id, the login
     * session and the message as data. It serializes the map with the Expose-only Gson and
     * enqueues it on the shared WebSocketClient, and SendCallback reports back to the subscriber.
     * If the user isn't running, the subscriber gets UserNotRunningException instead.
     */
    void sendSmsCommand(IMMessage message, rx.Subscriber subscriber) {
        if (!hasUnread()) {
            subscriber.onError(new UserNotRunningException("User not running."));
        } else {
            String id = StringUtils2.randomId();
            Map<String, Object> packet = new HashMap<>();
            packet.put("id", id);
            packet.put("cmd", "sendsms");
            packet.put("pt", PacketType.REQUEST);
            packet.put("user_id", userId);
            UserHandle handle = UserManager.getInstance().getCurrentUser();
            // The handle is read again because the login session must come from a handle whose uid
            // matches userId. A logout between the checks also ends in UserNotRunningException.
            if (handle == null || handle.getUid() != userId) {
                subscriber.onError(new UserNotRunningException("User not running."));
            } else {
                packet.put("session", handle.getLoginSession());
                packet.put("data", message);

                String reqJson = gson.toJson(packet);
                WebSocketClient.getInstance().newCall(id, reqJson)
                        .enqueue(new SendCallback(this, subscriber, message));
            }
        }
    }

    /**
     * The userId parameter shadows the field. It is turned into a Cursor by LoadMessagesFunction,
     * and the cursor into rows. Each row is mapped by CursorMapper, filtered by IMMessageMapper,
     * and all rows are gathered into one list. seqId is passed on as the timestamp bound. When the
     * session's user isn't running, the query fails at once with IllegalStateException.
     */
    @Override
    public rx.Observable<List<IMMessage>> queryMessages(long userId, long seqId) {
        return !hasUnread() ? rx.Observable.error(new IllegalStateException("The IM session is not ready!!!"))
                : rx.Observable.just(userId).map(LoadMessagesFunction.create(this, seqId))
                .flatMap(CursorToListFunction.getInstance()).map(CursorMapper.create(this))
                .filter(IMMessageMapper.instance()).toList();
    }

    /**
     * A seqId of 0 or less fills the template slot with nothing and loads the 50 newest rows.
     * Otherwise the slot becomes "AND <timestamp column><?". For example, seqId 5000 gives
     * selection args {user, "5000"}, which keeps only rows older than timestamp 5000.
     */
    Cursor queryRawMessages(long seqId, Long userId) {
        String sql;
        String[] selectionArgs;
        String user = String.valueOf(userId);
        if (seqId <= 0) {
            // 未指定最后一条消息, 读取最后50条消息
            sql = String.format(RECENT_MESSAGES_SQL, "");
            selectionArgs = new String[]{user};
        } else {
            sql = String.format(RECENT_MESSAGES_SQL, "AND " + IMMessageRawDao.Properties.timestamp
                    .columnName + "<?");
            selectionArgs = new String[]{user, String.valueOf(seqId)};
        }

        // Both tables are read through the raw DAO's database handle.
        return messageRawDao.getDatabase().rawQuery(sql, selectionArgs);
    }

    /**
     * The ConversationQueries flag is passed as true; the emitted rows feed cursorToMessage
     * through the mappers.
     */
    static rx.Observable cursorToList(Cursor cursor) {
        return ConversationQueries.toObservable(cursor, true);
    }

    static Boolean isNotNull(IMMessage message) {
        return message != null;
    }

    @android.support.annotation.Nullable
    IMMessage cursorToMessage(Cursor cursor) {
        return messageRawDao.readEntity(cursor, 0).toMessage();
    }

    /**
     * The read flag is set on the caller's thread. Persisting it runs on io through
     * MessageMapperH, and any error ends in DefaultSubscriber.
     */
    @Override
    public void updateMessage(@android.support.annotation.NonNull IMMessage message) {
        if (hasUnread()) {
            message.setRead(true);
            rx.Observable.just(message).map(MessageMapperH.create(this))
                    .subscribeOn(RxSchedulers.io()).subscribe(new DefaultSubscriber<Object>());
        }
    }

    /**
     * Writes the message back to the raw table with update, only while this session's user is
     * running. It returns null so it can serve as an Rx map result.
     */
    final Object deleteMessage(IMMessage message) {
        if (hasUnread()) {
            messageRawDao.update(message.toRaw());
        }
        return null;
    }

    /**
     * Runs on io with the given id through LongMapper and the IntegerMapper filter before
     * ReadStateNotifier. When the session's user isn't running, nothing happens.
     */
    @Override
    public void deleteMessages(long userId) {
        if (hasUnread()) {
            rx.Observable.just(userId).map(LongMapper.create(this)).filter(IntegerMapper.instance())
                    .subscribeOn(RxSchedulers.io())
                    .subscribe(new ReadStateNotifier(this));
        }
    }

    /**
     * Returns the count from the raw DAO's markRead for that user, or 0 when not running, which
     * isPositive then rejects.
     */
    Integer countMessages(Long userId) {
        return hasUnread() ? messageRawDao.markRead(userId) : 0;
    }

    /**
     * A null count would throw on unboxing. For example, 3 gives true and 0 gives false.
     */
    static Boolean isPositive(Integer count) {
        return count > 0;
    }

    @Override
    public void markRead(final long userId) {
        if (hasUnread()) {
            rx.Observable.just(userId).map(BoundLongMapper.create(this, userId))
                    .subscribeOn(RxSchedulers.io()).subscribe(new ClearNotifier(this));
        }
    }

    /**
     * Deletes every row for the given user from both the raw and temp tables with bulk delete
     * queries that do not detach cached entities. The Long argument is ignored, and null is
     * returned for use as a map result.
     */
    Object deleteRaw(long userId, Long value) {
        messageRawDao.queryBuilder().where(IMMessageRawDao.Properties.userId.eq(userId), new de.greenrobot.dao.query.WhereCondition[0]).buildDelete().executeDeleteWithoutDetachingEntities();
        messageTempDao.queryBuilder().where(MessageTempDao.Properties.userId.eq(userId), new de.greenrobot.dao.query.WhereCondition[0]).buildDelete().executeDeleteWithoutDetachingEntities();
        return null;
    }

    private rx.Observable<String> uploadFile(FileElem elem) {
        File file = elem.getFile();
        // cleanupFile releases the reference saveMessage took and deletes the file once
        // unreferenced.
        String uin = FileCloudUtils.mediaPath(elem.getFileType());// 上传文件的完整path
        // Uploads to a freshly generated media path for the elem's file type and emits what
        // FileInfoMapperJ builds from that path. The elem's file must be non-null, since getPath
        // is called on it.
        return FileCloudUtils.uploadFile(file.getPath(), uin).map(FileInfoMapperJ.create(uin))
                .doOnNext(FileSaveConsumer.create(file))
                .subscribeOn(RxSchedulers.io());
    }

    /**
     * Drops the FileInfo and keeps the path chosen before the upload, so the stored id is the
     * app-generated media path. The four keepUrlFor variants below do the same.
     */
    static String keepUrl(String path, FileInfo info) {
        return path;
    }

    /**
     * The upload result string is ignored. One reference is dropped, and the file is deleted only
     * when no other pending message still references it.
     */
    static void cleanupFile(File file, String s) {
        CacheDirs.releaseRef(file);
        CacheDirs.deleteIfUnreferenced(file);
    }

    /**
     * Chooses destination paths for the big and small video parts and the thumbnail, and for audio
     * only when the elem has a non-empty audio path. The uploads run one after another through
     * concat, in the order big, small, thumbnail, audio. toList then waits for all of them before
     * ImageSendFunction finishes the elem. If any upload fails, the whole Observable errors.
     */
    private rx.Observable<MJpegImageElem> uploadVideo(MJpegImageElem elem) {
        List<rx.Observable<String>> observables = new LinkedList<>();
        String bigImageUrl = FileCloudUtils.mediaPath(Const.FileType.Video);
        String smallImageUrl = FileCloudUtils.mediaPath(Const.FileType.Video);
        String thumbUrl = FileCloudUtils.mediaPath(Const.FileType.Photo);
        observables.add(FileCloudUtils.uploadFile(elem.getBigMJpegImage(), bigImageUrl)
                .map(FileInfoMapperI.create(bigImageUrl)));
        observables.add(FileCloudUtils.uploadFile(elem.getSmallMJpegImage(), smallImageUrl)
                .map(FileInfoMapperH.create(smallImageUrl)));
        observables.add(FileCloudUtils.uploadFile(elem.getThumbnail(), thumbUrl)
                .map(FileInfoMapperG.create(thumbUrl)));

        String audioUrl = StringUtils2.isEmpty(elem.getAudio()) ? null :
                FileCloudUtils.mediaPath(Const.FileType.Audio);
        if (audioUrl != null) {
            // 上传音频
            observables.add(FileCloudUtils.uploadFile(elem.getAudio(), audioUrl)
                    .map(FileInfoMapperF.create(audioUrl)));
        }

        File onUploadComplete = elem.getBigMJpegImageFile();
        if (onUploadComplete == null) {
            // Without a big video file, an error Observable is returned and none of the prepared
            // uploads is subscribed.
            return rx.Observable.error(new IllegalStateException("没有大视频啊"));
        } else {
            return rx.Observable.concat(rx.Observable.from(observables)).toList()
                    .map(ImageSendFunction.create(onUploadComplete, elem, bigImageUrl, smallImageUrl, thumbUrl, audioUrl))
                    .subscribeOn(RxSchedulers.io());
        }
    }

    static String keepUrlForAudio(String path, FileInfo info) {
        return path;
    }

    static String keepUrlForThumb(String path, FileInfo info) {
        return path;
    }

    static String keepUrlForCover(String path, FileInfo info) {
        return path;
    }

    static String keepUrlForVideo(String path, FileInfo info) {
        return path;
    }

    /**
     * Releases the reference saveMessage took on the big video file. Only when that deletes it are
     * the small video, thumbnail and audio files deleted too. The local paths are then replaced
     * with the uploaded paths, and the elem is marked non-local. A null audioUrl clears the audio.
     * results is not read.
     */
    static MJpegImageElem finishVideoElem(File onUploadComplete, MJpegImageElem elem,
                                                  String bigImageUrl, String smallImageUrl,
                                                  String thumbUrl, String audioUrl, List
                                                          results) {
        CacheDirs.releaseRef(onUploadComplete);
        if (CacheDirs.deleteIfUnreferenced(onUploadComplete)) {
            FileUtils.deleteFile(elem.getSmallMJpegImageFile());
            FileUtils.deleteFile(elem.getThumbnailFile());
            FileUtils.deleteFile(elem.getAudioFile());
        }
        elem.setBigMJpegImage(bigImageUrl);
        elem.setSmallMJpegImage(smallImageUrl);
        elem.setThumbnail(thumbUrl);
        elem.setAudio(audioUrl);
        elem.setLocal(false);
        return elem;
    }

    /**
     * Shares the session monitor with clearAll. A send that fails while clearAll is draining waits
     * here, and is resubmitted only by a later clearAll.
     */
    private synchronized void enqueueFailed(IMMessage message) {
        pendingMessages.offer(message);
    }

    @Override
    public synchronized void clearAll() {
        Queue<IMMessage> queue = pendingMessages;
        IMMessage message;
        while (!queue.isEmpty()) {
            message = queue.poll();
            saveMessage(message);
        }
    }

    @Override
    public void close() {
        // After the first call, started stays true, so later calls start nothing.
        if (!started) {
            started = true;
            rx.Observable.create(ResultConsumer.create(this))
                    .subscribeOn(RxSchedulers.io()).subscribe();
        }
    }

    /**
     * Calls the temp DAO's resetState, only while this session's user is running.
     */
    void cleanupExpired(rx.Subscriber subscriber) {
        if (hasUnread()) {
            messageTempDao.resetState();
        }
    }
}
