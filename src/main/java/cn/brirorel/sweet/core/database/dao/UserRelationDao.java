/*
 * Persists UserSetting objects as rows of USER_RELATION, a four-column table keyed by USER_ID,
 * through greenDAO. createTable and dropTable manage the schema, bindValues and the readEntity
 * overloads convert between objects and rows, and Properties names the same columns by index for
 * queries. Boolean flags are stored as 1 or 0, and null fields stay NULL in both directions.
 * incrementMessageCount combines load and insertOrReplace to keep a per-user message counter.
 */
package cn.brirorel.sweet.core.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.Property;

import cn.brirorel.sweet.core.database.DaoSession;
import cn.brirorel.sweet.model.UserSetting;

// DAO for table "USER_RELATION"
public class UserRelationDao extends de.greenrobot.dao.AbstractDao<UserSetting, Long> {

    public static final String TABLENAME = "USER_RELATION";

    public UserRelationDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }

    public UserRelationDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does not fail.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_RELATION\" (" +
            "\"USER_ID\" INTEGER PRIMARY KEY ," + // 0: key
            "\"MESSAGE_COUNT\" INTEGER," + // 1: count
            "\"CHAT_HINT\" INTEGER," + // 2: enabled
            "\"FRIEND_TIP\" INTEGER);"); // 3: visible
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_RELATION\"";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, UserSetting entity) {
        // Clearing ensures that a skipped null field is written as NULL rather than keeping a
        // value bound for an earlier entity.
        stmt.clearBindings();

        Long key = entity.getKey();
        if (key != null) {
            stmt.bindLong(1, key);
        }

        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(2, count);
        }

        Boolean enabled = entity.getEnabled();
        if (enabled != null) {
            // The enabled flag goes to CHAT_HINT as 1 or 0; readEntity treats any nonzero stored
            // value as true.
            stmt.bindLong(3, enabled ? 1L : 0L);
        }

        Boolean visible = entity.getVisible();
        if (visible != null) {
            stmt.bindLong(4, visible ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserSetting readEntity(Cursor cursor, int offset) {
        UserSetting entity = new UserSetting(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // key
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // count
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // enabled
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0     // visible
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserSetting entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCount(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setEnabled(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setVisible(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
     }

    @Override
    protected Long updateKeyAfterInsert(UserSetting entity, long rowId) {
        // USER_ID is an INTEGER PRIMARY KEY, which SQLite uses as the rowid, so the rowId from the
        // insert is the key and is copied back onto the entity.
        entity.setKey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserSetting entity) {
        return entity != null ? entity.getKey() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    public UserSetting incrementMessageCount(int userId) {
        // Looks up the row for userId; when none exists, a new setting with only the key set is
        // used, so its count starts as null.
        UserSetting setting = load(Long.valueOf(userId));
        if (setting == null) {
            setting = new UserSetting((long) userId);
        }
        Integer count = setting.getCount();
        // A null count becomes 1, otherwise it grows by one: a stored 4 becomes 5, and a missing
        // row becomes 1.
        setting.setCount(count == null ? 1 : (count + 1));
        // insertOrReplace writes the row whether or not it existed, and the returned object holds
        // the new count.
        insertOrReplace(setting);
        return setting;
    }

    /**
     * Indices 0 to 3 match the column order used by createTable, bindValues and readEntity;
     * chatHint holds the entity's enabled flag and friendTip its visible flag.
     */
    public static class Properties {
        public final static Property userId = new Property(0, Long.class, "userId", true, "USER_ID");
        public final static Property messageCount = new Property(1, Integer.class, "messageCount", false, "MESSAGE_COUNT");
        public final static Property chatHint = new Property(2, Boolean.class, "chatHint", false, "CHAT_HINT");
        public final static Property friendTip = new Property(3, Boolean.class, "friendTip", false, "FRIEND_TIP");
    }

    public UserSetting queryById(Long userId) {
        // Behaves the same as load with the given id.
        return load(userId);
    }
}
