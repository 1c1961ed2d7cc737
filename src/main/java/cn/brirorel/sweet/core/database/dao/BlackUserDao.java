/*
 * Maps BlackUserInfo objects to rows of the black_user table, keyed by the integer user id widened
 * to Long. bindValues and readEntity share one column order: userId, name, searchKey, timeStamp.
 * greenDAO uses bindValues for insert and update statements, and readKey and readEntity to turn
 * query rows into objects. loadAll returns rows in ascending timestamp order. The three membership
 * methods each report whether a row with the given id exists.
 */
package cn.brirorel.sweet.core.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.NonNull;

import cn.brirorel.sweet.core.database.DaoSession;
import cn.brirorel.sweet.model.BlackUserInfo;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "black_user".
 */
public class BlackUserDao extends AbstractDao<BlackUserInfo, Long> {

    /**
     * The SQL below spells the table as black_user. SQLite table names ignore case, so both names
     * refer to the same table, and raw SQL elsewhere uses BLACK_USER.
     */
    public static final String TABLENAME = "BLACK_USER";

    /**
     * Properties of entity BlackUserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal must match the column's position in createTable; the bind index in
         * bindValues is the ordinal plus one.
         */
        public final static Property UserId = new Property(0, Integer.class, "userId", true, "user_id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property SearchKey = new Property(2, String.class, "searchKey", false, "search_key");
        public final static Property TimeStamp = new Property(3, Long.class, "timeStamp", false, "time_stamp");
    }


    public BlackUserDao(DaoConfig config) {
        super(config);
    }

    public BlackUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // user_id INTEGER PRIMARY KEY makes the column an alias of the SQLite rowid. time_stamp
        // becomes 0 when no value is bound.
        db.execSQL("CREATE TABLE " + constraint + "black_user (" +
                "user_id INTEGER PRIMARY KEY ," + // 0: userId
                "name TEXT," + // 1: name
                "search_key TEXT," + // 2: searchKey
                "time_stamp INTEGER default 0" + // 3: timeStamp
                ");");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "black_user";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, BlackUserInfo entity) {
        // The statement is reused across entities. Without clearing, a null name or searchKey
        // would keep the previous entity's value instead of being left NULL.
        stmt.clearBindings();

        // userId and timeStamp are bound without a null check, unlike name and searchKey.
        stmt.bindLong(1, entity.getUserId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String searchKey = entity.getSearchKey();
        if (searchKey != null) {
            stmt.bindString(3, searchKey);
        }

        stmt.bindLong(4, entity.getTimeStamp());
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway through a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public BlackUserInfo readEntity(Cursor cursor, int offset) {
        BlackUserInfo entity = new BlackUserInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, BlackUserInfo entity, int offset) {
        // user_id and time_stamp are read without a null check, unlike the text columns.
        entity.setUserId(cursor.getInt(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSearchKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimeStamp(cursor.getLong(offset + 3));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(BlackUserInfo entity, long rowId) {
        // The key is the user id itself and rowId is ignored; for an INTEGER PRIMARY KEY column
        // the two values are equal.
        return (long) entity.getUserId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(BlackUserInfo entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? (long) entity.getUserId() : null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    @NonNull
    public List<BlackUserInfo> loadAll() {
        // Orders by time stamp. For example, rows stamped 5 and 3 come back as 3 and then 5.
        return queryBuilder().orderAsc(Properties.TimeStamp).list();
    }

    public boolean hasUserId(int userId) {
        // The int is widened to match the Long key. load checks the identity scope first and
        // otherwise queries by primary key.
        return load((long) userId) != null;
    }

    public boolean isBlack(int userId) {
        // Same test as hasUserId.
        return hasUserId(userId);
    }

    public boolean queryStatus(int userId) {
        // Same test as hasUserId.
        return hasUserId(userId);
    }
}
