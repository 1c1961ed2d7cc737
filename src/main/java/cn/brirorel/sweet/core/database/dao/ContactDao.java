/*
 * Stores address-book contacts in the contact table, whose primary key is the pair of phone_number
 * and sync, so one number can have one row for each sync value. Because that key is composite, the
 * DAO's key type is Void: readKey, getKey and updateKeyAfterInsert all return null, and lookups go
 * through query builders or raw SQL instead of keys. bindValues and readEntity follow the column
 * order of Properties. loadContacts and loadFriendContacts run raw SQL that checks the friends and
 * BLACK_USER tables to flag each contact. loadByPhoneNumber and loadByUserId fetch a single row
 * where sync is 1.
 */
package cn.brirorel.sweet.core.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.Nullable;

import cn.brirorel.sweet.io.CursorUtils;
import cn.brirorel.sweet.core.database.DaoSession;
import cn.brirorel.sweet.model.Contact;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for table "contact".
 */
public class ContactDao extends AbstractDao<Contact, Void> {

    private final static String LOG_TAG = "ContactDao";

    public static final String TABLENAME = "contact";

    /**
     * Properties of entity Contact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * PhoneNumber and Sync are the two properties marked as primary key, matching the
         * composite key in createTable; ContactId is not part of the key.
         */
        public final static Property ContactId = new Property(0, long.class, "id", false, "contact_id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property PhoneNumber = new Property(2, String.class, "phoneNumber", true, "phone_number");
        public final static Property Sync = new Property(3, long.class, "sync", true, "sync");
        public final static Property UserId = new Property(4, long.class, "userId", false, "user_id");
        public final static Property SearchKey = new Property(5, String.class, "searchKey", false, "search_key");
        /**
         * The column name is timestamp, which differs from the time_stamp name used in black_user.
         */
        public final static Property TimeStamp = new Property(6, Long.class, "timeStamp", false, "timestamp");
    }

    public ContactDao(DaoConfig config) {
        super(config);
    }

    public ContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Numeric columns default to 0. phone_number is NOT NULL with no default, so a row without
        // a phone number is rejected. The PRIMARY KEY clause takes its column names from
        // Properties, so the names cannot drift apart.
        db.execSQL("CREATE TABLE " + constraint + "contact (" +
                "contact_id INTEGER NOT NULL DEFAULT 0, " + // 0: id,
                "name TEXT, " + // 1: name,
                "phone_number TEXT NOT NULL, " + // 2: phoneNumber
                "sync INTEGER NOT NULL DEFAULT 0, " + // 3: sync
                "user_id INTEGER NOT NULL DEFAULT 0, " +// 4: userId
                "search_key TEXT, " + // 5: searchKey
                "timestamp INTEGER NOT NULL DEFAULT 0, " +
                "PRIMARY KEY (" + Properties.PhoneNumber.columnName + ", " + Properties.Sync.columnName + "));");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"contact\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    protected void bindValues(SQLiteStatement stmt, Contact entity) {
        // Clears the reused statement's bindings, so a null name, phone number or searchKey stays
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        // id, sync, userId and timeStamp are bound without a null check.
        stmt.bindLong(1, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String phoneNumber = entity.getPhoneNumber();
        // A null phone number leaves its slot NULL, and the NOT NULL column then rejects the row.
        if (phoneNumber != null) {
            stmt.bindString(3, phoneNumber);
        }

        stmt.bindLong(4, entity.getSync());
        stmt.bindLong(5, entity.getUserId());

        String searchKey = entity.getSearchKey();
        if (searchKey != null) {
            stmt.bindString(6, searchKey);
        }

        stmt.bindLong(7, entity.getTimeStamp());
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The composite key has no single value, so Void is used and null is returned.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Contact readEntity(Cursor cursor, int offset) {
        Contact entity = new Contact();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Contact entity, int offset) {
        // NULL numeric columns are read as 0, which matches the defaults in createTable.
        entity.setId(cursor.isNull(offset) ? 0 : cursor.getLong(offset)); // id
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)); // name
        // Read without a null check because the column is NOT NULL.
        entity.setPhoneNumber(cursor.getString(offset + 2)); // phoneNumber
        entity.setSync(cursor.isNull(offset + 3) ? 0 : cursor.getInt(offset + 3)); // sync
        entity.setUserId(cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset + 4)); // userId
        entity.setSearchKey(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));//searchKey
        entity.setTimeStamp(cursor.isNull(offset + 6) ? 0 : cursor.getLong(offset + 6));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Void updateKeyAfterInsert(Contact entity, long rowId) {
        // No key is derived from rowId.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(Contact entity) {
        // Always null, for the same composite-key reason as readKey.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Groups rows by phone number and keeps only groups of one row, that is, numbers stored under
     * just one sync value. For example, number A with rows for sync 0 and sync 1 is left out,
     * while number B with only a sync 1 row is kept. The caller closes the returned cursor.
     */
    public Cursor queryAll() {
        String groupBy = Properties.PhoneNumber.columnName;
        String having = "count(1) = 1";
        return db.query(TABLENAME, null, null, null, groupBy, having, null);
    }

    public List<Contact> loadContacts() {
        List<Contact> contacts = new ArrayList<>();

        // is_register is 1 when user_id is above 0, and is_friend is 1 when user_id appears in
        // friends. is_black is computed only for registered synced contacts and is NULL otherwise.
        // Sorting puts friends first, then other registered contacts, then the rest, each group by
        // search_key. For example, a friend whose key is z still comes before a registered
        // non-friend whose key is a.
        String sql = "select *,(user_id>0) as is_register" +
                ",(user_id in (select user_id from friends)) as is_friend " +
                ",case when sync=1 and user_id >0 then user_id in (select user_id from BLACK_USER) end " +
                "as is_black from contact " +
                "where sync=1 order by is_friend desc,is_register desc,search_key";

        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            // The cursor starts before the first row, so the first moveToNext lands on row 0 and
            // getCount steps visit every row.
            int count = cursor.getCount();
            for (int i = 0; i < count; i++) {
                cursor.moveToNext();
                Contact contact = new Contact();
                contact.setName(cursor.getString(cursor.getColumnIndexOrThrow(Properties.Name.columnName)));
                contact.setUserId(cursor.getInt(cursor.getColumnIndexOrThrow(Properties.UserId.columnName)));
                contact.setPhoneNumber(cursor.getString(cursor.getColumnIndexOrThrow(Properties.PhoneNumber.columnName)));
                contact.setFriend(cursor.getInt(cursor.getColumnIndexOrThrow("is_friend")) > 0);
                contact.setBlackUser(cursor.getInt(cursor.getColumnIndexOrThrow("is_black")) > 0);
                contacts.add(contact);
            }
        }
        // The cursor is closed here, so the list returned holds copied values only.
        CursorUtils.close(cursor);
        return contacts;
    }

    /**
     * Returns an empty list, not null, when no row matches.
     */
    @Nullable
    public List<Contact> loadFriendContacts() {
        List<Contact> contacts = new ArrayList<>();
        // Only synced contacts with a user id above 0 are selected, each with an is_friend flag,
        // sorted by search_key.
        String sql = "select contact.*,(user_id in (select user_id from friends)) as is_friend " +
                "from contact where sync=1 and user_id >0 order by search_key asc";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            int count = cursor.getCount();
            for (int i = 0; i < count; i++) {
                cursor.moveToNext();
                Contact contact = new Contact();
                contact.setName(cursor.getString(cursor.getColumnIndexOrThrow(Properties.Name.columnName)));
                contact.setUserId(cursor.getInt(cursor.getColumnIndexOrThrow(Properties.UserId.columnName)));
                contact.setPhoneNumber(cursor.getString(cursor.getColumnIndexOrThrow(Properties.PhoneNumber.columnName)));
                contact.setFriend(cursor.getInt(cursor.getColumnIndexOrThrow("is_friend")) > 0);
                contacts.add(contact);
            }
        }
        CursorUtils.close(cursor);
        return contacts;
    }

    public Contact loadByPhoneNumber(String phoneNumber) {
        // unique() returns null for no match and throws for more than one. Since phone_number and
        // sync form the primary key, at most one sync 1 row exists per number.
        return queryBuilder().where(Properties.PhoneNumber.eq(phoneNumber)
                , Properties.Sync.eq(1)).build().unique();
    }

    public Contact loadByUserId(int userId) {
        // user_id is not unique in the schema, so two synced numbers linked to the same user make
        // unique() throw.
        return queryBuilder().where(Properties.UserId.eq(userId)
                , Properties.Sync.eq(1)).build().unique();
    }

    @Nullable
    public String loadNameByUserId(int id) {
        // Null when no synced contact has this user id.
        Contact contact = loadByUserId(id);
        if (contact != null) {
            return contact.getName();
        } else {
            return null;
        }
    }


}
