package cn.brirorel.sweet.core.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.Property;

import cn.brirorel.sweet.core.database.DaoSession;
import cn.brirorel.sweet.model.MessageDraft;

/**
 * Maps MessageDraft to MESSAGE_DRAFT. The table is keyed by USER_ID, so it holds at most one draft
 * per user id.
 */
public class MessageDraftDao extends de.greenrobot.dao.AbstractDao<MessageDraft, Long> {

    public static final String TABLENAME = "MESSAGE_DRAFT";
    /**
     * Properties of entity MessageDraft.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property userId = new Property(0, Long.class, "userId", true, "USER_ID");
        public final static Property text = new Property(1, String.class, "text", false, "TEXT");
        public final static Property timeStamp = new Property(2, Long.class, "timeStamp", false, "TIME_STAMP");
    }


    public MessageDraftDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }
    
    public MessageDraftDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_ID is INTEGER PRIMARY KEY and therefore the row id itself.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_DRAFT\" (" +
                "\"USER_ID\" INTEGER PRIMARY KEY ," + // 0: userId
                "\"TEXT\" TEXT," + // 1: text
                "TIME_STAMP INTEGER );"); // 2: timeStamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_DRAFT\"";
        db.execSQL(sql);
    }

    /** Binds all columns of the entity to the statement. */
    protected void bindValues(SQLiteStatement stmt, MessageDraft entity) {
        stmt.clearBindings();
 
        // USER_ID is bound at 1, text at 2 and TIME_STAMP at 3, each one above its column
        // position. A null text stays NULL after clearBindings.
        stmt.bindLong(1, entity.getUserId());
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(2, text);
        }
 
        stmt.bindLong(3, entity.getTimeStamp());
    }

    /** Reads the primary key (USER_ID) at the given offset. */
    public Long readKey(Cursor cursor, int offset) {
        // Reads column 0 with no null check.
        return cursor.getLong(offset);
    }    

    /** Creates a new entity from the cursor row. */
    public MessageDraft readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order: userId, text, timeStamp. A NULL user id becomes
        // 0L and a NULL text becomes null.
        MessageDraft entity = new MessageDraft( //
            cursor.isNull(offset + 0) ? 0L : cursor.getLong(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // text
            cursor.isNull(offset + 2) ? 0L : cursor.getLong(offset + 2) // timeStamp
        );
        return entity;
    }
     
    /** Fills the entity from the cursor row. */
    public void readEntity(Cursor cursor, MessageDraft entity, int offset) {
        // NULL numeric columns become 0L and a NULL text becomes null.
        entity.setUserId(cursor.isNull(offset + 0) ? 0L : cursor.getLong(offset + 0));
        entity.setText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimeStamp(cursor.isNull(offset + 2) ? 0L : cursor.getLong(offset + 2));
     }
    
    /** Stores the row id as the entity's user id. */
    protected Long updateKeyAfterInsert(MessageDraft entity, long rowId) {
        // USER_ID aliases the row id, so the row id returned by an insert is the user id, and it
        // is written back into the entity.
        entity.setUserId(rowId);
        return rowId;
    }
    
    public Long getKey(MessageDraft entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
