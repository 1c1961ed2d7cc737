/*
 * Maps PostInfo objects to the POST_INFO SQLite table for greenDAO, keyed by a text post id.
 * Properties fixes each field's column position, createTable and dropTable manage the schema,
 * bindValues writes an entity into a prepared statement, and the two readEntity methods build or
 * refill an entity from a cursor row. Statement indexes and cursor offsets all follow the same 0
 * to 9 column order. A new column must therefore go in at the same position in Properties,
 * createTable, bindValues and both readers.
 */
package cn.brirorel.sweet.core.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import cn.brirorel.sweet.core.database.DaoSession;
import cn.brirorel.sweet.model.PostInfo;

public class PostInfoDao extends AbstractDao<PostInfo, String> {

    //region Properties
    public static class Properties {
    
        /**
         * Each ordinal is the column's position: a cursor reads it at offset + ordinal and a
         * statement binds it at ordinal + 1. For example, status at ordinal 8 is read at offset +
         * 8 and bound at index 9. Only id is marked as the primary key.
         */
        public static final Property id = new Property(0, String.class, "id", true, "ID");
        public static final Property text = new Property(1, String.class, "text", false, "TEXT");
        public static final Property dir = new Property(2, Integer.class, "dir", false, "DIR");
        public static final Property bVideo = new Property(3, String.class, "bVideo", false, "B_VIDEO");
        public static final Property sVideo = new Property(4, String.class, "sVideo", false, "S_VIDEO");
        public static final Property thumbnail = new Property(5, String.class, "thumbnail", false, "THUMBNAIL");
        public static final Property audio = new Property(6, String.class, "audio", false, "AUDIO");
        public static final Property audioDuration = new Property(7, Integer.class, "audioDuration", false, "AUDIO_DURATION");
        public static final Property status = new Property(8, Integer.class, "status", false, "STATUS");
        public static final Property share = new Property(9, String.class, "share", false, "SHARE");
    }
    //endregion
    
    
    public static final String TABLENAME = "POST_INFO";

    /**
     * Standard Dao constructor: Uses the entity DAO's default table name.
     */
    public PostInfoDao(DaoConfig config) {
        super(config);
    }

    public PostInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase database, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT and NOT NULL, so every stored post needs a non-null post id; all other
        // columns accept NULL.
        database.execSQL("CREATE TABLE " + constraint + "\"POST_INFO\" (" + 
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TEXT\" TEXT," + // 1: text
                "\"DIR\" INTEGER," + // 2: dir
                "\"B_VIDEO\" TEXT," + // 3: bVideo
                "\"S_VIDEO\" TEXT," + // 4: sVideo
                "\"THUMBNAIL\" TEXT," + // 5: thumbnail
                "\"AUDIO\" TEXT," + // 6: audio
                "\"AUDIO_DURATION\" INTEGER," + // 7: audioDuration
                "\"STATUS\" INTEGER," + // 8: status
                "\"SHARE\" TEXT);"); // 9: share
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase database, boolean ifExists) {
        // With ifExists true a missing table is skipped; with false, execSQL throws when the table
        // is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POST_INFO\"";
        database.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PostInfo entity) {
        // The statement is reused across entities, and a null field below is simply not bound.
        // Without this clear it would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null post id leaves slot 1 unbound, and the NOT NULL constraint on ID then rejects the
        // write.
        String id = entity.getPostId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(2, text);
        }
 
        // Integer fields are unboxed into bindLong only after the null check, so a null dir,
        // audioDuration or status stores NULL rather than throwing.
        Integer dir = entity.getDir();
        if (dir != null) {
            stmt.bindLong(3, dir);
        }
 
        String bVideo = entity.getBigVideo();
        if (bVideo != null) {
            stmt.bindString(4, bVideo);
        }
 
        String sVideo = entity.getSmallVideo();
        if (sVideo != null) {
            stmt.bindString(5, sVideo);
        }
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(6, thumbnail);
        }
 
        String audio = entity.getAudio();
        if (audio != null) {
            stmt.bindString(7, audio);
        }
 
        Integer audioDuration = entity.getAudioDuration();
        if (audioDuration != null) {
            stmt.bindLong(8, audioDuration);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(9, status);
        }
 
        String share = entity.getShare();
        if (share != null) {
            stmt.bindString(10, share);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns the id from the row's first column, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PostInfo readEntity(Cursor cursor, int offset) {
        // Each argument reads offset + ordinal behind the same isNull test, so an SQL NULL becomes
        // a Java null rather than "" or 0. The argument order must match the PostInfo
        // constructor's parameter order.
        PostInfo entity = new PostInfo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // text
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // dir
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bVideo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sVideo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // thumbnail
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // audio
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // audioDuration
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // status
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // share
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PostInfo entity, int offset) {
        // Refills an existing entity in place using the same offsets as the constructor-based
        // reader, so the two readers must change together when columns change.
        entity.setPostId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDir(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setBigVideo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSmallVideo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setThumbnail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAudio(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAudioDuration(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setShare(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(PostInfo entity, long rowId) {
        // The key is the text id the entity already carries, so the SQLite rowid from the insert
        // is ignored and the entity is left unchanged.
        return entity.getPostId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PostInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getPostId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
