/*
 * Maps FriendNotificationSnapshot entities to the MESSAGE_TEMP table through greenDAO's
 * AbstractDao, using the same 21 columns as MESSAGE_RAW but keyed by SEQ_ID instead of ID.
 * Properties fixes the column order that createTable, bindValues (bind index = ordinal + 1) and
 * readEntity (cursor offset + ordinal) depend on, so they must change together. The base class
 * runs inserts, updates and loads through these hooks and finds a row by the SEQ_ID that getKey
 * returns. resetState adds a table-wide update of the STATE column.
 */
package cn.brirorel.sweet.core.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.Property;

import cn.brirorel.sweet.core.database.DaoSession;
import cn.brirorel.sweet.model.FriendNotificationSnapshot;

public class MessageTempDao extends de.greenrobot.dao.AbstractDao<FriendNotificationSnapshot, Long> {

    /**
     * resetState passes this constant to its update, while createTable and dropTable spell the
     * name out, so a rename must touch all three.
     */
    public static final String TABLENAME = "MESSAGE_TEMP";
    /**
     * Properties of entity FriendNotificationSnapshot.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Not the key here: its column is a plain INTEGER with no unique constraint, so several
         * rows may share one ID.
         */
        public final static Property id = new Property(0, Long.class, "id", false, "ID");
        /**
         * The primary-key property. SEQ_ID is declared INTEGER PRIMARY KEY and so serves as
         * SQLite's rowid, which means two snapshots with the same seqId map to one row.
         */
        public final static Property seqId = new Property(1, Long.class, "seqId", true, "SEQ_ID");
        public final static Property type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property elemType = new Property(3, Integer.class, "elemType", false, "ELEM_TYPE");
        public final static Property userId = new Property(4, Integer.class, "userId", false, "USER_ID");
        public final static Property name = new Property(5, String.class, "name", false, "NAME");
        public final static Property timestamp = new Property(6, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property groupId = new Property(7, Long.class, "groupId", false, "GROUP_ID");
        public final static Property direction = new Property(8, Integer.class, "direction", false, "DIRECTION");
        /**
         * resetState overwrites this column with -1 in every row.
         */
        public final static Property state = new Property(9, Integer.class, "state", false, "STATE");
        /**
         * Stored in an INTEGER column as 1 or 0; on read, any non-zero value becomes true.
         */
        public final static Property isRead = new Property(10, Boolean.class, "isRead", false, "IS_READ");
        public final static Property text = new Property(11, String.class, "text", false, "TEXT");
        public final static Property fileId = new Property(12, String.class, "fileId", false, "FILE_ID");
        public final static Property data1 = new Property(13, Integer.class, "data1", false, "DATA1");
        public final static Property data2 = new Property(14, Integer.class, "data2", false, "DATA2");
        public final static Property data3 = new Property(15, String.class, "data3", false, "DATA3");
        public final static Property data4 = new Property(16, String.class, "data4", false, "DATA4");
        public final static Property data5 = new Property(17, String.class, "data5", false, "DATA5");
        public final static Property data6 = new Property(18, String.class, "data6", false, "DATA6");
        public final static Property data7 = new Property(19, Integer.class, "data7", false, "DATA7");
        public final static Property data8 = new Property(20, String.class, "data8", false, "DATA8");
    }


    public MessageTempDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }
    
    public MessageTempDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "MESSAGE_TEMP"
        // (...), so an existing table is left alone instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_TEMP\" (" +
                "\"ID\" INTEGER," + // 0: id
                "\"SEQ_ID\" INTEGER PRIMARY KEY," + // 1: seqId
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
        // Without IF EXISTS, SQLite reports an error when MESSAGE_TEMP is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "MESSAGE_TEMP";
        db.execSQL(sql);
    }

    /** Binds all columns of the entity to the statement. */
    protected void bindValues(SQLiteStatement stmt, FriendNotificationSnapshot entity) {
        // The statement is reused, so clearing resets every parameter to NULL. Null strings
        // skipped below are then stored as NULL rather than left over from the previous entity.
        stmt.clearBindings();
 
        // ID goes to parameter 1 even though it is not the key; the key follows at parameter 2, in
        // column order.
        stmt.bindLong(1, entity.getId());
 
        // This bound SEQ_ID becomes the inserted row's rowid, which is why updateKeyAfterInsert
        // can ignore the row id.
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
 
        stmt.bindLong(11, entity.isRead() ? 1L: 0L);
 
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

    /** Reads the primary key (SEQ_ID) of the row at the given offset. */
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from offset + 1, the SEQ_ID column, not from the first column. The
        // result is null when SEQ_ID is NULL.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    /** Creates a new entity from the cursor row. */
    public FriendNotificationSnapshot readEntity(Cursor cursor, int offset) {
        FriendNotificationSnapshot entity = new FriendNotificationSnapshot();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** Fills the entity from the cursor row. */
    public void readEntity(Cursor cursor, FriendNotificationSnapshot entity, int offset) {
        // Each index is offset + ordinal. Numeric columns are read without a null check, while the
        // string columns map NULL back to null.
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
    
    /** Returns the entity's own SEQ_ID; the row id is not applied. */
    protected Long updateKeyAfterInsert(FriendNotificationSnapshot entity, long rowId) {
        // The row id is not applied. SEQ_ID is the rowid, so the entity's own value is the key
        // that was stored.
        return entity.getSeqId();
    }
    
    /**
     * The base class uses this value to locate the entity's row; a null entity gives a null key.
     */
    public Long getKey(FriendNotificationSnapshot entity) {
        if(entity != null) {
            return entity.getSeqId();
        } else {
            return null;
        }
    }

    /**
     * Returning true marks these snapshots as mutable for the base class, so it may apply
     * updateKeyAfterInsert after an insert.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Sets the state of every stored row to -1. */
    public void resetState() {
        // Only STATE is written, set to -1; all other columns keep their values.
        ContentValues values = new ContentValues(1);
        values.put(Properties.state.columnName, -1);

        // A null where clause and null arguments make this single update apply to every row of
        // MESSAGE_TEMP. It goes through the base class's db field, opens no transaction of its own
        // and returns nothing.
        db.update(TABLENAME, values, null, null);
    }
}
