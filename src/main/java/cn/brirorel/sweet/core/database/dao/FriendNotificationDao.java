/*
 * Maps FriendNotification entities to the friend_notification table through greenDAO, keyed by
 * user id, so a user has at most one notification row. bindValues, readEntity and createTable all
 * depend on the same column order, which is the ordinal order in Properties. Other helpers bypass
 * the entity mapping. queryNotifications joins the table with contact, user_info, friends and
 * BLACK_USER to build request list items. updateAddType and markAllRead write columns directly
 * with ContentValues.
 */
package cn.brirorel.sweet.core.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.NonNull;

import de.greenrobot.dao.query.WhereCondition;
import de.greenrobot.dao.Property;

import cn.brirorel.sweet.activity.friend.NewFriendActivity;
import cn.brirorel.sweet.core.database.DaoSession;
import cn.brirorel.sweet.io.CursorUtils;
import cn.brirorel.sweet.model.FriendNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for table "friend_notification".
 */
public class FriendNotificationDao extends de.greenrobot.dao.AbstractDao<FriendNotification, Long> {

    /**
     * Used by the raw ContentValues updates, which bypass greenDAO's statements.
     */
    public static final String TABLENAME = "friend_notification";
    private static final String TAG = "FriendNotificationDao";

    /**
     * Properties of entity FriendNotification.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key; getKey and updateKeyAfterInsert both derive
         * the entity key from it.
         */
        public final static Property UserId = new Property(0, Integer.class, "userId", true, "user_id");

        public final static Property Reason = new Property(1, String.class, "reason", false, "reason");

        public final static Property Name = new Property(2, String.class, "name", false, "name");

        public final static Property Content = new Property(3, String.class, "content", false, "content");

        public final static Property PhoneNumber = new Property(4, String.class, "phoneNumber", false, "phone_number");

        public final static Property SubType = new Property(5, String.class, "subType", false, "sub_type");

        public final static Property NotifyType = new Property(6, Integer.class, "notifyType", false, "notify_type");

        public final static Property Timestamp = new Property(7, Long.class, "timestamp", false, "timestamp");

        public final static Property ReadState = new Property(8, Integer.class, "readState", false, "read_state");

        public final static Property AddType = new Property(9, Integer.class, "addType", false, "add_type");

    }


    public FriendNotificationDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }

    public FriendNotificationDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must match the Properties ordinals and the 1-based bind indexes in
        // bindValues. The timestamp and add_type defaults take effect only for inserts that omit
        // those columns. bindValues always binds both columns.
        db.execSQL("CREATE TABLE " + constraint + "friend_notification (" +
                "user_id INTEGER PRIMARY KEY ," + // 0: userId
                "reason text," + // 1: reason
                "name TEXT," + // 2: name
                "content TEXT," + // 3: content
                "phone_number TEXT," + // 4: phoneNumber
                "sub_type TEXT," + // 5: subType
                "notify_type INTEGER," + // 6: notifyType
                "timestamp INTEGER default 0," + // 7: timestamp
                "read_state INTEGER," + // 8: readState
                "add_type INTEGER default -1);"); // 9: addType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "friend_notification";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FriendNotification entity) {
        // The statement is reused across entities, so clearing makes any skipped null string bind
        // as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // Bind index is property ordinal plus one, because SQLite parameters are 1-based.
        stmt.bindLong(1, entity.getUserId());

        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(2, reason);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(5, phoneNumber);
        }

        // These numeric fields are bound unconditionally, so this DAO never writes NULL into them.
        stmt.bindLong(6, entity.getSubType());
        stmt.bindLong(7, entity.getNotifyType());
        stmt.bindLong(8, entity.getTimestamp());
        stmt.bindLong(9, entity.getReadState());
        stmt.bindLong(10, entity.getAddType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public FriendNotification readEntity(Cursor cursor, int offset) {
        FriendNotification entity = new FriendNotification();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, FriendNotification entity, int offset) {
        // The offset lets the entity be read from a cursor whose columns start later, for example
        // after a join.
        entity.setUserId(cursor.getInt(offset));
        entity.setReason(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhoneNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSubType(cursor.getInt(offset + 5));
        entity.setNotifyType(cursor.getInt(offset + 6));
        entity.setTimestamp(cursor.getLong(offset + 7));
        entity.setReadState(cursor.getInt(offset + 8));
        entity.setAddType(cursor.getInt(offset + 9));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(FriendNotification entity, long rowId) {
        // The key is the user id rather than rowId; because user_id is an INTEGER PRIMARY KEY it
        // is the rowid alias, so the two coincide.
        return (long) entity.getUserId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(FriendNotification entity) {
        if (entity != null) {
            return (long) entity.getUserId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @NonNull
    public List<NewFriendActivity.FriendRequestItem> queryNotifications() {
        // The name column uses the notification's own name when it is non-empty. Otherwise it
        // falls back to user_info. length(NULL) yields NULL, so a NULL name also falls back. A
        // zero notification timestamp is replaced by the contact's timestamp. ORDER BY resolves to
        // that merged alias: a row with fn.timestamp 0 and contact timestamp 500 sorts as 500. The
        // left joins keep notifications that have no contact or user_info row; contact_name is
        // then NULL.
        String sql = "select fn.user_id,case when  length(fn.name) <>0 then fn.name else u.name end as name," +
                "c.name as contact_name,notify_type,content,(fn.user_id in(select user_id from friends)) as is_friend," +
                "case when fn.timestamp=0 then c.timestamp else fn.timestamp end as timestamp,fn.add_type," +
                "fn.user_id in(select user_id from BLACK_USER) as is_black from friend_notification fn " +
                "left join contact c on fn.user_id = c.user_id"+
                "  left join user_info u  on fn.user_id =u.user_id "+
                "order by timestamp desc";
        Cursor c = db.rawQuery(sql, null);
        List<NewFriendActivity.FriendRequestItem> items = new ArrayList<>();
        try {
            if(c !=null ){
                while (c.moveToNext()) {
                    NewFriendActivity.FriendRequestItem item = new NewFriendActivity.FriendRequestItem();
                    // Columns are read by position in SELECT order. The merged timestamp at index
                    // 6 only drives the ordering and is not copied into the item.
                    final int userId = c.getInt(0);
                    item.setUserId(userId);
                    item.setName(c.getString(1));
                    item.setContactName(c.getString(2));
                    item.setNotifyType(c.getInt(3));
                    item.setContent(c.getString(4));
                    // is_friend is a 0/1 IN expression, so a positive value means the user has a
                    // row in friends.
                    item.setFriend(c.getInt(5) > 0);
                    item.setAddType(c.getInt(7));
                    // is_black is looked up by name rather than by position.
                    item.setBlackUser(c.getInt(c.getColumnIndexOrThrow("is_black")) > 0);
                    items.add(item);
                }
            }
        }finally {
            // In finally, so the cursor is closed even if reading a row throws.
            CursorUtils.close(c);
        }


        return items;
    }

    public void updateAddType(int userId, int addType) {
        ContentValues values = new ContentValues();
        values.put("add_type", addType);
        // Touches at most one row because user_id is the primary key; an unknown user id updates
        // nothing.
        this.db.update(TABLENAME, values, "user_id=?", new String[]{""+userId});
    }

    public boolean hasPendingRequest(int userId) {
        // Counts rows for this user whose add_type is 1; the primary key keeps the count at 0 or
        // 1.
        long count = queryBuilder()
                .where(Properties.UserId.eq(userId), new WhereCondition[]{Properties.AddType.eq(1)})
                .buildCount()
                .count();

        return count > 0;
    }

    public boolean queryStatus(int userId) {
        return hasPendingRequest(userId);
    }

    public void markAllRead() {
        ContentValues values = new ContentValues();
        // No where clause, so every notification row is marked read.
        values.put(Properties.ReadState.columnName, FriendNotification.READ_STATE_READ);
        this.db.update(TABLENAME, values, null, null);
    }

    @NonNull
    public List<NewFriendActivity.FriendRequestItem> loadRequests() {
        return queryNotifications();
    }

    public void deleteByUserId(long userId) {
        // Works because the entity key is the user id.
        deleteByKey(userId);
    }
}
