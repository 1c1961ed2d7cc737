/*
 * Syncs the current user's phone contacts with a server. Device contacts are copied into a local
 * contact table, the table is streamed in batches of 50 to an upload call, and each reply is
 * written back as user ids, with newly matched users also stored as friend notifications.
 * startSync decides whether to run and in which mode. It and the callbacks change the shared
 * token, mode, flags, retry count and subscription under `lock`, because results arrive on io
 * threads. A failed batch sets needsRetry, and onSyncFinished or handleSyncError then restart the
 * sync until retries run out, after which reset clears the state.
 */
package cn.brirorel.sweet.core;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.util.SparseBooleanArray;

import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.common.event.SyncState;
import cn.brirorel.sweet.core.database.dao.ContactDao;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.component.DaoComponent;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.Contact;
import cn.brirorel.sweet.model.FriendNotification;
import cn.brirorel.sweet.util.DateUtils;
import cn.brirorel.sweet.util.PinyinUtil;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.util.StringUtils2;
import cn.brirorel.sweet.io.CursorUtils;

import com.google.gson.annotations.SerializedName;

import de.greenrobot.dao.query.Query;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class ContactsSyncManager {

    public static final int TYPE_FULL = 0;
    public static final int TYPE_PARTIAL = 1;

    private static final String TAG = "ContactsSyncManager";

    private static final int STATE_NONE = 0;
    private static final int STATE_ACTIVE = 1;
    private static final int STATE_DONE = 2;

    /**
     * Marks that no token is stored: startSync reads the preference with -1 as default, and reset
     * puts the field back to it.
     */
    private static final int NO_TOKEN = -1;
    /**
     * Number of contact operations buffered into one server request; the last batch of a run may
     * be smaller.
     */
    private static final int BATCH_SIZE = 50;
    /**
     * retrySync allows a retry while retryCount is at most 5, so six retries run (counts 0 through
     * 5) before the seventh attempt resets instead.
     */
    private static final int MAX_RETRIES = 5;

    /**
     * Column order is relied on: importPhoneContacts reads index 0 as the contact id, 1 as the
     * name and 2 as the number.
     */
    private static final String[] CONTACT_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER
    };

    /**
     * Guards the mutable fields below, which are touched from the calling thread and from io
     * scheduler threads.
     */
    private final Object lock = new Object();
    private final Context appContext;
    private final int userId;
    private final ContactDao contactDao;
    private final SharedPreferences prefs;
    /**
     * Last token loaded from preferences; saveSyncToken increments it before each batch request.
     */
    private long syncToken = NO_TOKEN;
    /**
     * Starts as RESET, and handleSyncResult switches it to INCREMENTAL after the first batch with
     * a usable reply.
     */
    private SyncMode syncMode = SyncMode.RESET;
    /**
     * Keyed by user id; set once importPhoneContacts has read the device contacts, so later syncs
     * skip the import and only read the local table.
     */
    private final SparseBooleanArray syncedSlots = new SparseBooleanArray();
    /**
     * needsRetry is raised by any failed batch or row and checked when the stream ends; isSyncing
     * is true while a subscription is live.
     */
    private boolean needsRetry, isSyncing;
    private int retryCount;
    private Subscription syncSubscription;

    public ContactsSyncManager(Context context, int userId, ContactDao contactDao,
                               SharedPreferences prefs) {
        appContext = context.getApplicationContext();
        this.userId = userId;
        this.contactDao = contactDao;
        this.prefs = prefs;
    }

    /**
     * The stored flag is one half of the gate in startSync; the other half is the runtime
     * READ_CONTACTS permission.
     */
    public void setPermissionGranted(boolean isGranted) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("has_read_contact_permission", isGranted);
        editor.apply();
    }

    /**
     * True once the permission is recorded and READ_CONTACTS is granted, so startSync runs.
     */
    public boolean isPermissionGranted() {
        return prefs.getBoolean("has_read_contact_permission", false)
                && ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Uses the in-memory token as the requested one; startSync clamps it to at least 0 before
     * comparing it with the reloaded stored token.
     */
    public void triggerSync(boolean shouldForceFull) {
        startSync(syncToken, shouldForceFull);
    }

    public void syncContacts(long syncToken, boolean shouldForceFull) {
        startSync(syncToken, shouldForceFull);
    }

    public void startSync(long syncToken, boolean shouldForceFull) {
        // Returns silently unless the permission flag is stored and READ_CONTACTS is granted.
        if (!prefs.getBoolean("has_read_contact_permission", false)
                || ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_DENIED) {
            return;
        }
        // Negative requests, NO_TOKEN included, become 0, so the requested token can never equal
        // NO_TOKEN.
        syncToken = Math.max(syncToken, 0);
        synchronized (lock) {
            // The field is reloaded from the preference on every call; it is -1 when nothing is
            // stored.
            this.syncToken = prefs.getLong("contacts_sync_token", -1);
            boolean isSynced = syncedSlots.get(userId, false);

            // A sync runs when forced, when this user's contacts were never imported, when no
            // token is stored, or when the requested token differs from the stored one; for
            // example, stored 3, requested 3, already imported and not forced means nothing
            // happens.
            if (shouldForceFull || !isSynced || this.syncToken == NO_TOKEN || syncToken != this.syncToken) {
                // RESET when the stored token is below the requested one, otherwise INCREMENTAL;
                // for example, stored -1 and requested 0 gives RESET, and stored 5 and requested 2
                // gives INCREMENTAL. The mode is set even when the next check returns early.
                this.syncMode = this.syncToken < syncToken ? SyncMode.RESET : SyncMode.INCREMENTAL;
                // An unforced request while a sync of already-imported contacts is running leaves
                // that sync alone.
                if (!shouldForceFull && isSynced && isSyncing) {
                    return;
                }
                // Any other new run cancels the one in progress before replacing its subscription.
                if (isSyncing && syncSubscription != null) {
                    syncSubscription.unsubscribe();
                }
                isSyncing = true;
                needsRetry = false;
                Observable<ContactSyncOperation> stream;
                //noinspection ConstantConditions
                final boolean shouldReset = this.syncMode == SyncMode.RESET;

                // When forced or not yet imported, the device contacts are imported first, on the
                // io thread chosen by subscribeOn, and only then are local rows read; the map's
                // null result is ignored by createSyncSource.
                stream = shouldForceFull || !isSynced ?
                        Observable.just(appContext)
                                .map(context -> {
                                    importPhoneContacts();
                                    return null;
                                })
                                .flatMap(o -> createSyncSource(shouldReset, o)) :
                        createLocalSource(shouldReset);

                // Rows are grouped into lists of BATCH_SIZE, each list becomes one server request,
                // and each reply is handled on io; onSyncFinished runs only after every batch has
                // completed without a stream error.
                syncSubscription = stream
                        .buffer(BATCH_SIZE)
                        .subscribeOn(RxSchedulers.io())
                        .flatMap(this::createSyncRequest)
                        .observeOn(RxSchedulers.io())
                        .subscribe(
                                this::handleSyncResult,
                                this::handleSyncError,
                                this::onSyncFinished
                        );
            }
        }
    }

    /**
     * A failed response flags a retry and drops the batch, while a successful one with no data is
     * skipped without a retry; otherwise all rows of the batch are written in one transaction.
     */
    private void handleSyncResult(SyncResult syncResult) {
        Response<SyncPackage> response = syncResult.response;
        synchronized (lock) {
            if (!response.isSuccess()) {
                needsRetry = true;
                return;
            } else if (response.getData() == null) {
                return;
            }
        }

        final ContactDao dao = contactDao;
        try {
            // Row failures are caught inside the transaction, so one bad row only flags a retry
            // and does not undo the other rows; a failure of the transaction itself is caught
            // below.
            dao.getSession().callInTx(() -> {
                int handledCount = 0;
                Query<Contact> query = null;
                for (ContactSyncOperation operation : syncResult.operations) {
                    Contact contact = operation.contact;
                    try {
                        // Contacts already synced are looked up by number and get the returned
                        // user id. The query is built once and reused by rebinding parameter 0.
                        if (contact.getSync() > 0) {
                            try {
                                if (query == null) {
                                    query = dao.queryBuilder()
                                            .where(ContactDao.Properties.PhoneNumber.eq(
                                                    contact.getPhoneNumber()))
                                            .build();
                                } else {
                                    query.setParameter(0, contact.getPhoneNumber());
                                }
                                for (Contact synced : query.list()) {
                                    // findUserId returns 0 when the reply lists no matching
                                    // number, so unmatched rows end up with user id 0.
                                    synced.setUserId(syncResult.response.getData().findUserId(synced.getPhoneNumber()));
                                    dao.insertOrReplace(synced);
                                }
                                handledCount++;
                            } catch (Exception e) {
                                synchronized (lock) {
                                    needsRetry = true;
                                }
                            }
                        } else {
                            contact.setSearchKey(PinyinUtil.toPinyin(contact.getName()));
                            int id = syncResult.response.getData().findUserId(contact.getPhoneNumber());
                            contact.setUserId(id);
                            contact.setTimeStamp(DateUtils.getServerTime());
                            // Sync 1 makes later runs send this row as OP_UPDATE and handle it
                            // through the lookup branch above.
                            contact.setSync(1);
                            dao.insertOrReplace(contact);

                            //根据返回的uid,建立FriendNotification数据,通知客户端有新朋友到来
                            boolean operated = prefs.getBoolean("key_clear_new_friend",false);
                            // Skipped when key_clear_new_friend is set or the number matched no
                            // user (id 0); every text field of the notification is stored as an
                            // empty string.
                            if(!operated && id > 0 ){
                                DaoComponent daoComponent = UserManager.getRunningComponent().getDaoComponent();
                                FriendNotification friendNotification = new FriendNotification();
                                friendNotification.setUserId(id);
                                friendNotification.setContent("");
                                friendNotification.setContactName("");
                                friendNotification.setName("");
                                friendNotification.setPhoneNumber("");
                                friendNotification.setReason("");
                                friendNotification.setTimestamp(DateUtils.getServerTime());
                                daoComponent.friendNotificationDao().insertOrReplace(friendNotification);
                            }
                            handledCount++;
                        }
                    } catch (Exception e) {
                        synchronized (lock) {
                            needsRetry = true;
                        }
                    }
                }
                return null;
            });
            // UPDATE is posted once per batch, and only if the transaction did not throw.
            SweetApplication.getAppComponent().getEventBus().post(SyncState.UPDATE);
        } catch (Exception e) {
            synchronized (lock) {
                needsRetry = true;
            }
        }
        synchronized (lock) {
            // Reached after every batch with a usable reply, even if its transaction failed, so
            // later requests read INCREMENTAL.
            syncMode = SyncMode.INCREMENTAL;
        }
    }

    /**
     * A stream-level error, such as a failed local read or request, ends the run; a new run is
     * tried, or everything is reset once retries are used up.
     */
    private void handleSyncError(Throwable e) {
        synchronized (lock) {
            syncSubscription = null;
            isSyncing = false;
            needsRetry = true;
            // retrySync re-enters startSync while this thread holds the lock, which Java's
            // reentrant monitors allow.
            if (!retrySync()) {
                reset();
            }
        }
    }

    /**
     * If any batch asked for a retry, another sync starts; once retries run out, all sync state is
     * reset. Otherwise the retry count is cleared and COMPLETED is posted.
     */
    final void onSyncFinished() {
        // Clearing the subscription and isSyncing first lets the retry below start a fresh run.
        synchronized (lock) {
            syncSubscription = null;
            isSyncing = false;
            if (needsRetry) {
                if (!retrySync()) {
                    reset();
                }
            } else  {
                // Only a run with no failed batch or row clears the retry budget.
                retryCount = 0;
                SweetApplication.getAppComponent().getEventBus().post(SyncState.COMPLETED);
            }
        }
    }

    /**
     * Increments the in-memory token and stores it in the user's preferences from UserManager; for
     * a userId of 0 or less neither happens. For example, token 4 becomes 5, and 5 is sent with
     * the batch.
     */
    private void saveSyncToken() {
        synchronized (lock) {
            if (userId > 0) {
                UserManager.getInstance(appContext).getPrefs(userId)
                        .edit()
                        .putLong("contacts_sync_token", ++syncToken)
                        .apply();
            }
        }
    }

    /**
     * Counts the retry before calling startSync, so a retry that startSync skips (for example
     * after the permission is revoked) still uses up one of the allowed attempts.
     */
    private boolean retrySync() {
        synchronized (lock) {
            if (retryCount > MAX_RETRIES) {
                return false;
            }
            ++retryCount;
            // Requests one more than the in-memory token, without forcing.
            startSync(syncToken + 1, false);
            return true;
        }
    }

    /**
     * clear the status of sync
     */
    public void reset() {
        // Cancels any running subscription; syncedSlots is kept, so the device import is not
        // repeated after a reset.
        synchronized (lock) {
            isSyncing = needsRetry = false;
            syncToken = NO_TOKEN;
            retryCount = 0;
            syncMode = SyncMode.RESET;
            if (syncSubscription != null) {
                syncSubscription.unsubscribe();
                syncSubscription = null;
            }
        }
    }

    /**
     * clear the sync_token of this user
     */
    static void clearSyncToken(int userId) {
        // Removes the stored token from the preferences UserManager keeps for that user.
        UserManager.getInstance()
                .getPrefs(userId)
                .edit()
                .remove("contacts_sync_token")
                .apply();
    }

    /**
     * Copies the phone numbers of the device contacts into the local contact table.
     */
    private void importPhoneContacts() {

        final ContactDao dao = contactDao;

        dao.queryBuilder()
                .where(ContactDao.Properties.Sync.eq(0))
                .build()
                .list();

        // Reads every phone row of the device contacts using CONTACT_PROJECTION; if the cursor is
        // null, nothing is imported and the user is not marked as imported.
        Cursor cursor = appContext.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                CONTACT_PROJECTION,
                null,
                null,
                null
        );

        if (cursor != null) {
            // The logged-in user's own number, compared with each row so that entry is skipped.
            final String phoneNumber = UserManager.getInstance().getUserInfo().getPhoneNumber();
            // One Contact object is refilled for every row, with sync left at 0 so every imported
            // row counts as new until uploaded.
            final Contact contact = new Contact();
            contact.setSync(0);
            try {
                dao.getSession().callInTx(() -> {
                    while (cursor.moveToNext()) {
                        String number = cursor.getString(2);
                        if (StringUtils2.isEmpty(number)) {
                            continue;
                        }
                        // strip spaces, brackets, dashes and underscores
                        number = number.replaceAll("[ \\(\\)\\-_]+", "");
                        // A number made only of stripped characters, such as "()-", ends up empty
                        // and is skipped; "(010) 123-45" becomes "01012345".
                        if (StringUtils2.isEmpty(number) || StringUtils2.isSameNumber(phoneNumber, number)) {
                            continue;
                        }
                        contact.setId(cursor.getInt(0));
                        contact.setName(cursor.getString(1));
                        contact.setPhoneNumber(number);
                        contact.setTimeStamp(DateUtils.getServerTime());
                        contact.setSearchKey(PinyinUtil.toPinyin(contact.getName()));
                        try {
                            // Insert failures for a single row are ignored so the rest of the
                            // cursor is still imported.
                            dao.insertOrReplace(contact);
                        } catch (Exception ignore) {

                        }
                    }
                    return null;
                });
            } catch (Exception e) {
                // A failed transaction only prints its trace; the cursor is closed either way, and
                // the user is still marked as imported below.
                e.printStackTrace();
            } finally {
                CursorUtils.close(cursor);
            }

            synchronized (lock) {
                syncedSlots.put(userId, true);
            }
        }
    }

    /**
     * The argument is the null from the import step and is not used.
     */
    private Observable<ContactSyncOperation> createSyncSource(boolean reset, Object o) {
        return createLocalSource(reset);
    }

    @android.support.annotation.NonNull
    private Observable<ContactSyncOperation> createLocalSource(boolean reset) {
        // Nothing is read until subscription; rows are then emitted on the thread chosen by
        // subscribeOn.
        return Observable.create(subscriber -> loadContactRows(reset, subscriber));
    }

    /**
     * Streams every local contact row, as OP_UPDATE when its sync value is above 0 and OP_ADD
     * otherwise; any exception reaches handleSyncError through onError.
     */
    private void loadContactRows(boolean reset, Subscriber<? super ContactSyncOperation> subscriber) {
        // An already-cancelled subscriber gets neither items nor completion.
        if (subscriber.isUnsubscribed()) {
            return;
        }
        final ContactDao dao = contactDao;
        Cursor cursor = null;
        try {
            if (reset) {
                dao.queryBuilder()
                        .where(ContactDao.Properties.Sync.eq(1))
                        .build()
                        .list();
            }

            cursor = dao.queryAll();
            while (cursor.moveToNext()) {
                ContactSyncOperation operation = new ContactSyncOperation();
                operation.contact = dao.readEntity(cursor, 0);
                operation.operationType = operation.contact.getSync() > 0 ? ContactSyncOperation.OP_UPDATE :
                        ContactSyncOperation.OP_ADD;
                operation.phoneNumber = operation.contact.getPhoneNumber();
                subscriber.onNext(operation);
            }

            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        } finally {
            CursorUtils.close(cursor);
        }
    }


    @android.support.annotation.NonNull
    private Observable<SyncResult> createSyncRequest(List<ContactSyncOperation> operations) {
        // The token is incremented and stored before every batch, so each batch carries its own
        // token; starting from 0, three batches send 1, 2 and 3. The mode is read when the request
        // is built, and the reply is paired with its operations for handleSyncResult.
        synchronized (lock) {
            saveSyncToken();
            return AppComponent.getInstance()
                    .imageLoader()
                    .synContacts(syncToken, operations, syncMode)
                    .map(response -> newSyncResult(operations, response));
        }
    }

    /**
     * The contact is transient, so Gson sends only op_type and phonenum for each operation.
     */
    public static class ContactSyncOperation {
        static final int OP_ADD = 1;
        static final int OP_UPDATE = 2;
        transient Contact contact;
        @SerializedName(value = "op_type") public int operationType;
        @SerializedName(value = "phonenum") public String phoneNumber;

        @Override
        public String toString() {
            return "ContactSyncOperation{" +
                    "operation=" + operationType +
                    ", phoneNumber='" + phoneNumber + '\'' +
                    '}';
        }
    }

    /**
     * Gson writes these as "1" and "2" in the request.
     */
    public enum SyncMode {
        @SerializedName(value = "1") RESET, //全量更新
        @SerializedName(value = "2") INCREMENTAL //增量更新
    }

    static SyncResult newSyncResult(List<ContactSyncOperation> operations, Response<SyncPackage> response) {
        return new SyncResult(operations, response);
    }

    /**
     * Pairs one batch of operations with the server reply for that batch.
     */
    static class SyncResult {
        List<ContactSyncOperation> operations;
        Response<SyncPackage> response;

        SyncResult(List<ContactSyncOperation> operations, Response<SyncPackage> response) {
            this.operations = operations;
            this.response = response;
        }

        @Override
        public String toString() {
            return "SyncResult{" +
                    "Operations Size=" + operations.size() +
                    ", response=" + response +
                    '}';
        }
    }

    /**
     * One entry of the server's list, mapping a phone number to a user id.
     */
    private static class SyncContactInfo {
        @SerializedName(value = "user_id") private int userId;
        @SerializedName(value = "phonenum") private String phoneNumber;

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        @Override
        public String toString() {
            return "SyncPackage{" +
                    "phoneNumber='" + phoneNumber + '\'' +
                    ", userId='" + userId + '\'' +
                    '}';
        }
    }

    public static class SyncPackage {
        @SerializedName(value = "list") private List<SyncContactInfo> contactInfos;

        /**
         * 根据返回的同步的数据插入表的时候 判断userId的关键字是phoneNumber
         *
         * @param phoneNumber 如果传过来的关键字 ，电话号码为空，返回0
         * @return 如果查找到返回userId，否则返回0
         */
        public int findUserId(@android.support.annotation.Nullable String phoneNumber) {
            if (StringUtils2.isEmpty(phoneNumber)
                    || contactInfos == null || contactInfos.isEmpty()) {
                return 0;
            }
            // Linear search with exact string equality, so the first match wins: a list with
            // "12345" mapped to 7 and then to 9 returns 7.
            for (SyncContactInfo info : contactInfos) {
                if (phoneNumber.equals(info.getPhoneNumber())) {
                    return info.getUserId();
                }
            }
            return 0;
        }

        @Override
        public String toString() {
            return "SyncPackage{" +
                    "contactInfo=" + contactInfos +
                    '}';
        }

        public List<SyncContactInfo> getContactInfos() {
            return contactInfos;
        }

        public void setContactInfos(List<SyncContactInfo> contactInfos) {
            this.contactInfos = contactInfos;
        }
    }
}
