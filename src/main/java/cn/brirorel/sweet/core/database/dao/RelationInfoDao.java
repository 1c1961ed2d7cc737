/*
 * Stores RelationInfo records in RELATION_INFO, one row per user id, each with an intimacy level
 * and a meet time, through greenDAO's AbstractDao with a Long key. bindValues and both readEntity
 * methods follow the three-column order of createTable. The two-argument readEntity creates an
 * empty RelationInfo and fills it through the three-argument one. queryById is a plain primary-key
 * load.
 */
package cn.brirorel.sweet.core.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import cn.brirorel.sweet.core.database.DaoSession;
import cn.brirorel.sweet.model.RelationInfo;

public class RelationInfoDao extends AbstractDao<RelationInfo, Long> {

    //region Property
    public static class Properties {
    
        public static final Property userId = new Property(0, Long.class, "userId", true, "USER_ID");
        public static final Property intimacyLevel = new Property(1, Integer.class, "intimacyLevel", false, "INTIMACY_LEVEL");
        public static final Property meetTime = new Property(2, Long.class, "meetTime", false, "MEET_TIME");
    }
    //endregion
    
    
    public static final String TABLENAME = "RELATION_INFO";

    /**
     * Standard Dao constructor: Uses the entity DAO's default table name.
     */
    public RelationInfoDao(DaoConfig config) {
        super(config);
    }

    public RelationInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase database, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_ID is INTEGER PRIMARY KEY, the SQLite rowid alias, so the rowid returned by an
        // insert equals the user id that was bound.
        database.execSQL("CREATE TABLE " + constraint + "\"RELATION_INFO\" (" + 
                "\"USER_ID\" INTEGER PRIMARY KEY ," + // 0: userId
                "\"INTIMACY_LEVEL\" INTEGER," + // 1: intimacyLevel
                "\"MEET_TIME\" INTEGER);"); // 2: meetTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase database, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RELATION_INFO\"";
        database.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RelationInfo entity) {
        stmt.clearBindings();
 
        // All three values are bound unconditionally, so none of them is ever written as NULL from
        // here.
        stmt.bindLong(1, entity.getRelId());
 
        stmt.bindLong(2, entity.getIntimacyLevel());
 
        stmt.bindLong(3, entity.getMeetTime());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RelationInfo readEntity(Cursor cursor, int offset) {
        RelationInfo entity = new RelationInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RelationInfo entity, int offset) {
        // Unlike readKey, this reads column 0 as an int with no NULL check.
        entity.setRelId(cursor.getInt(offset + 0));
        entity.setIntimacyLevel(cursor.getInt(offset + 1));
        entity.setMeetTime(cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RelationInfo entity, long rowId) {
        // Because USER_ID is the rowid alias, rowId is the id just bound: an entity with relId 42
        // comes back with relId 42 and key 42L. The cast keeps only the low 32 bits of rowId.
        entity.setRelId((int) rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RelationInfo entity) {
        if(entity != null) {
            return Long.valueOf(entity.getRelId());
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    

    /**
     * load looks the row up by primary key and returns null when no row has that id.
     */
    public RelationInfo queryById(Long userId) {
        return load(userId);
    }
}
