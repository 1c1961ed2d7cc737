/*
 * Maps IMMessageRaw entities to the MESSAGE_RAW table through greenDAO's AbstractDao, keyed by the
 * entity's own ID. The order fixed in Properties is shared by createTable, bindValues (bind index
 * = ordinal + 1) and readEntity (cursor offset + ordinal), so all three must change together. The
 * base class calls bindValues on its prepared statements when writing, and readKey and readEntity
 * when loading. On top of that mapping, markRead sets the read flag on one user's rows that have
 * GROUP_ID 0, and saveAll inserts or replaces a whole list in one transaction.
 */
package cn.brirorel.sweet.core.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.Property;

import cn.brirorel.sweet.core.database.DaoSession;
import cn.brirorel.sweet.core.im.IMMessageRaw;

import java.util.List;

public class IMMessageRawDao extends de.greenrobot.dao.AbstractDao<IMMessageRaw, Long> {

    /**
     * markRead passes this constant to its update, while createTable and dropTable spell the name
     * out, so a rename must touch all three.
     */
    public static final String TABLENAME = "MESSAGE_RAW";
    /**
     * Properties of entity IMMessageRaw.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key; its column is declared INTEGER
         * PRIMARY KEY, which in SQLite makes it the rowid.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "ID");
        public final static Property seqId = new Property(1, Long.class, "seqId", false, "SEQ_ID");
        public final static Property type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property elemType = new Property(3, Integer.class, "elemType", false, "ELEM_TYPE");
        public final static Property userId = new Property(4, Integer.class, "userId", false, "USER_ID");
        public final static Property name = new Property(5, String.class, "name", false, "NAME");
        public final static Property timestamp = new Property(6, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property groupId = new Property(7, Long.class, "groupId", false, "GROUP_ID");
        public final static Property direction = new Property(8, Integer.class, "direction", false, "DIRECTION");
        public final static Property state = new Property(9, Integer.class, "state", false, "STATE");
        /**
         * Stored in an INTEGER column: bindValues writes 1 or 0, and readEntity turns any non-zero
         * value back into true.
         */
        public final static Property isRead = new Property(10, Boolean.class, "isRead", false, "IS_READ");
        public final static Property text = new Property(11, String.class, "text", false, "TEXT");
        public final static Property fileId = new Property(12, String.class, "fileId", false, "FILE_ID");
        /**
         * data1, data2 and data7 are INTEGER columns and the other data slots are TEXT, matching
         * the bind and getter calls used for each.
         */
        public final static Property data1 = new Property(13, Integer.class, "data1", false, "DATA1");
        public final static Property data2 = new Property(14, Integer.class, "data2", false, "DATA2");
        public final static Property data3 = new Property(15, String.class, "data3", false, "DATA3");
        public final static Property data4 = new Property(16, String.class, "data4", false, "DATA4");
        public final static Property data5 = new Property(17, String.class, "data5", false, "DATA5");
        public final static Property data6 = new Property(18, String.class, "data6", false, "DATA6");
        public final static Property data7 = new Property(19, Integer.class, "data7", false, "DATA7");
        public final static Property data8 = new Property(20, String.class, "data8", false, "DATA8");
    }


    public IMMessageRawDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }
    
    public IMMessageRawDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "MESSAGE_RAW"
        // (...), so running it against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_RAW\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SEQ_ID\" INTEGER," + // 1: seqId
                "\"TYPE\" INTEGER," + // 2: type
                "\"ELEM_TYPE\" INTEGER," + // 3: elemType
                "\"USER_ID\" INTEGER," + // 4: userId
                "\"NAME\" TEXT," + // 5: name
                "\"TIMESTAMP\" INTEGER," + // 6: timestamp
                "\"GROUP_ID\" INTEGER," + // 7: groupId
                "\"DIRECTION\" INTEGER," + // 8: direction
                "\"STATE\" INTEGER," + // 9: state
                "\"IS_READ\" INTEGER," + // 10: isRead
                "\"TEXT\" TEXT," + // 11: text
                "\"FILE_ID\" TEXT," + // 12: fileId
                "\"DATA1\" INTEGER," + // 13: data1
                "\"DATA2\" INTEGER," + // 14: data2
                "\"DATA3\" TEXT," + // 15: data3
                "\"DATA4\" TEXT," + // 16: data4
                "\"DATA5\" TEXT," + // 17: data5
                "\"DATA6\" TEXT," + // 18: data6
                "\"DATA7\" INTEGER," + // 19: data7
                "\"DATA8\" TEXT);"); // 20: data8
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, SQLite reports an error when MESSAGE_RAW is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "MESSAGE_RAW";
        db.execSQL(sql);
    }

    /** Binds all columns of the entity to the statement. */
    protected void bindValues(SQLiteStatement stmt, IMMessageRaw entity) {
        // The statement is reused across entities, so clearing first resets every parameter to
        // NULL. A string column skipped below because its value is null is then stored as NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // The numeric getters are bound without a null check, so those columns always receive a
        // value. Only the string columns can end up NULL.
        stmt.bindLong(1, entity.getId());
 
        stmt.bindLong(2, entity.getSeqId());
 
        stmt.bindLong(3, entity.getType());
 
        stmt.bindLong(4, entity.getElemType());
 
        stmt.bindLong(5, entity.getUserId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        stmt.bindLong(7, entity.getTimestamp());
 
        stmt.bindLong(8, entity.getGroupId());
 
        stmt.bindLong(9, entity.getDirection());
 
        stmt.bindLong(10, entity.getState());
 
        stmt.bindLong(11, entity.isRead() ? 1L : 0L);
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(12, text);
        }
 
        String fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindString(13, fileId);
        }
 
        stmt.bindLong(14, entity.getData1());
 
        stmt.bindLong(15, entity.getData2());
 
        String data3 = entity.getData3();
        if (data3 != null) {
            stmt.bindString(16, data3);
        }
 
        String data4 = entity.getData4();
        if (data4 != null) {
            stmt.bindString(17, data4);
        }
 
        String data5 = entity.getData5();
        if (data5 != null) {
            stmt.bindString(18, data5);
        }
 
        String data6 = entity.getData6();
        if (data6 != null) {
            stmt.bindString(19, data6);
        }
 
        stmt.bindLong(20, entity.getData7());
 
        String data8 = entity.getData8();
        if (data8 != null) {
            stmt.bindString(21, data8);
        }
    }

    /** Reads the primary key (ID) at the given offset. */
    public Long readKey(Cursor cursor, int offset) {
        // Yields null when the ID column at this row's offset is NULL, and the stored long
        // otherwise.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Creates a new entity from the cursor row. */
    public IMMessageRaw readEntity(Cursor cursor, int offset) {
        IMMessageRaw entity = new IMMessageRaw();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** Fills the entity from the cursor row. */
    public void readEntity(Cursor cursor, IMMessageRaw entity, int offset) {
        // Every index is offset + ordinal, which lets the base class read the entity from a block
        // of columns inside a wider result. Numeric columns are read without a null check; only
        // the string columns map NULL back to null.
        entity.setId(cursor.getLong(offset + 0));
        entity.setSeqId(cursor.getLong(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setElemType(cursor.getInt(offset + 3));
        entity.setUserId(cursor.getInt(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTimestamp(cursor.getLong(offset + 6));
        entity.setGroupId(cursor.getLong(offset + 7));
        entity.setDirection(cursor.getInt(offset + 8));
        entity.setState(cursor.getInt(offset + 9));
        entity.setRead(cursor.getShort(offset + 10) != 0);
        entity.setText(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFileId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setData1(cursor.getInt(offset + 13));
        entity.setData2(cursor.getInt(offset + 14));
        entity.setData3(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setData4(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setData5(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setData6(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setData7(cursor.getInt(offset + 19));
        entity.setData8(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /** Returns the entity's own ID; the row id is not applied. */
    protected Long updateKeyAfterInsert(IMMessageRaw entity, long rowId) {
        // The insert's row id is ignored. Because ID is the INTEGER PRIMARY KEY, and so the rowid,
        // the key is the ID the entity already held when it was bound.
        return entity.getId();
    }
    
    public Long getKey(IMMessageRaw entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Returning true marks these entities as mutable for the base class, so it may apply
     * updateKeyAfterInsert to them after an insert.
     */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Marks the messages of the given user that have GROUP_ID 0 as read. */
    public int markRead(long userId) {
        // Only IS_READ is set, to 1; every other column of the matched rows stays unchanged.
        ContentValues values = new ContentValues(1);
        values.put(Properties.isRead.columnName, 1);

        // The clause becomes "USER_ID=? AND GROUP_ID=0", so rows with any other group id keep
        // their flag. For example, markRead(42) binds the argument "42" and marks only user 42's
        // rows that have group 0.
        String sql = Properties.userId.columnName + "=? AND " + Properties.groupId.columnName + "=0";
        String[] args = {String.valueOf(userId)};

        SQLiteDatabase db = getDatabase();
        // If this thread already holds the database lock, as inside a transaction the caller
        // opened, the update simply joins that work. Otherwise it is wrapped in its own
        // transaction.
        boolean isInTx = db.isDbLockedByCurrentThread();

        int count;
        if (isInTx) {
            count = db.update(TABLENAME, values, sql, args);
        } else {
            db.beginTransaction();
            try {
                count = db.update(TABLENAME, values, sql, args);
                // Without this mark, endTransaction in the finally block rolls the update back. If
                // update throws, this line is skipped, so the change is discarded and the
                // exception propagates.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        // Number of rows changed, which is 0 when the user has no matching rows.
        return count;
    }

    /**
     * The base class writes the list in one transaction, and a row whose ID already exists is
     * replaced instead of raising a conflict.
     */
    public void saveAll(List<IMMessageRaw> messages) {
        insertOrReplaceInTx(messages);
    }
}
