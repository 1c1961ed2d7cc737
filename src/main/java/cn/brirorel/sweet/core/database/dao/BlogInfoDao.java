/*
 * Stores BlogInfo posts in BLOG_INFO, keyed by a string article id, and flattens the nested MJpeg
 * media object into separate columns. bindValues writes the fourteen columns at bind index ordinal
 * plus one. readEntity reads them back at offset plus ordinal and rebuilds MJpeg from one
 * AudioFile and three MediaFile parts. Because clearBindings runs first and each bind is skipped
 * for a null value, an absent field is stored as SQL NULL. deleteByAuthorId removes all of one
 * author's posts with a single DELETE and leaves cached objects in place.
 */
package cn.brirorel.sweet.core.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.brirorel.sweet.core.database.DaoSession;
import cn.brirorel.sweet.model.BlogInfo;
import cn.brirorel.sweet.model.media.AudioFile;
import cn.brirorel.sweet.model.media.MJpeg;
import cn.brirorel.sweet.model.media.MediaFile;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BLOG_INFO".
 */
public class BlogInfoDao extends AbstractDao<BlogInfo, String> {

    /**
     * The name is quoted in the SQL below, so the upper-case spelling is kept exactly.
     */
    public static final String TABLENAME = "BLOG_INFO";

    /**
     * Properties of entity BlogInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * Ordinals 0 to 13 give both the column position in createTable and the cursor offset in
         * readEntity.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property AuthorId = new Property(1, Integer.class, "authorId", false, "AUTHOR_ID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property PublishDate = new Property(3, Long.class, "publishDate", false, "PUBLISH_DATE");

        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property Type = new Property(5, Integer.class, "type", false, "TYPE");
        public final static Property Audio = new Property(6, String.class, "audio", false, "AUDIO");
        public final static Property AudioDuration = new Property(7, Integer.class, "audioDuration", false, "AUDIO_DURATION");

        public final static Property BigVideo = new Property(8, String.class, "bigVideo", false, "BIG_VIDEO");
        public final static Property SmallVideo = new Property(9, String.class, "smallVideo", false, "SMALL_VIDEO");
        public final static Property Thumbnail = new Property(10, String.class, "thumbnail", false, "THUMBNAIL");

        public final static Property Direction = new Property(11, Integer.class, "direction", false, "DIRECTION");
        public final static Property Lock = new Property(12, Integer.class, "lock", false, "LOCK");
        public final static Property UnlockGold = new Property(13, Integer.class, "unlockGold", false, "UNLOCK_GOLD");
    }


    public BlogInfoDao(DaoConfig config) {
        super(config);
    }

    public BlogInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The key is TEXT, not INTEGER, so it is not a rowid alias. That is why
        // updateKeyAfterInsert ignores rowId.
        db.execSQL("CREATE TABLE " + constraint + "\""+ TABLENAME +"\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: ID
                "\"AUTHOR_ID\" INTEGER," + // 1: AUTHOR_ID
                "\"CONTENT\" TEXT," + // 2: CONTENT
                "\"PUBLISH_DATE\" INTEGER," + // 3: PUBLISH_DATE
                "\"DESCRIPTION\" TEXT," + // 4: description
                "\"TYPE\" INTEGER," + // 5: type
                "\"AUDIO\" TEXT," + // 6: audioFile
                "\"AUDIO_DURATION\" INTEGER," + // 7: audioDuration
                "\"BIG_VIDEO\" TEXT," +// 8: bigVideoFile
                "\"SMALL_VIDEO\" TEXT," + // 9: smallVideoFile
                "\"THUMBNAIL\" TEXT," + // 10: thumbnailFile
                "\"DIRECTION\" INTEGER," + //11 direction
                "\"LOCK\" INTEGER," + //12 isLock
                "\"UNLOCK_GOLD\" INTEGER);"  //13 unlockGold
        );
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\""+ TABLENAME +"\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, BlogInfo entity) {
        // Clears values left from the previous entity, so every skipped bind below stays NULL.
        stmt.clearBindings();

        // A null id leaves the NOT NULL key column unbound, so the insert fails with a constraint
        // error.
        String id = entity.getArticleId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        Integer authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindLong(2, authorId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        Long ts = entity.getPublishDate();
        if (ts != null) {
            stmt.bindLong(4, ts);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }

        // When mJpeg is null, columns 7 to 11 all stay NULL.
        MJpeg mJpeg = entity.getMjpeg();
        if(mJpeg != null) {
            AudioFile audioFile = mJpeg.audio;
            if (audioFile != null) {
                if(audioFile.path!=null){
                    stmt.bindString(7, audioFile.path);
                }
                // The duration is bound whenever audio exists, even with a null path. readEntity
                // restores audio only from a non-null AUDIO column, so such an audio reads back as
                // null and its duration is dropped.
                stmt.bindLong(8, audioFile.duration);
            }

            // Of each MediaFile only path is stored; bitmapVideo goes to BIG_VIDEO.
            MediaFile bigVideo = mJpeg.bitmapVideo;
            if (bigVideo != null) {
                if(bigVideo.path != null){
                    stmt.bindString(9, bigVideo.path);
                }
            }

            // scaledVideo goes to SMALL_VIDEO.
            MediaFile smallVideo = mJpeg.scaledVideo;
            if (smallVideo != null) {
                if(smallVideo.path != null){
                    stmt.bindString(10, smallVideo.path);
                }
            }

            // thumbnail goes to THUMBNAIL.
            MediaFile thumbImage = mJpeg.thumbnail;
            if (thumbImage!= null) {
                if(thumbImage.path != null){
                    stmt.bindString(11, thumbImage.path);
                }
            }
        }

        // The last three columns are bound independently of mJpeg.
        Integer direction = entity.getDirection();
        if(direction != null){
            stmt.bindLong(12, direction);
        }

        Integer lock = entity.getLock();
        if(lock != null){
            stmt.bindLong(13, lock);
        }

        Integer unlockGold = entity.getUnlockGold();
        if(unlockGold != null){
            stmt.bindLong(14, unlockGold);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The string key sits at column 0 after the offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public BlogInfo readEntity(Cursor cursor, int offset) {
        BlogInfo entity = new BlogInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, BlogInfo entity, int offset) {
        entity.setArticleId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Each getInt result is boxed into Integer, so a NULL column maps to null and not to a
        // number.
        entity.setAuthorId(cursor.isNull(offset + 1) ?  null : cursor.getInt(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPublishDate(cursor.isNull(offset+3)? null : cursor.getLong(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));

        // An MJpeg the entity already has is reused when an existing object is refreshed;
        // otherwise a new one is attached. After this method getMjpeg is never null, even when
        // every media column is NULL.
        MJpeg mJpeg = entity.getMjpeg();
        if(mJpeg == null){
            mJpeg = new MJpeg();
            entity.setMjpeg(mJpeg);
        }

        // Whether audio exists depends only on the AUDIO path column; the duration is then read
        // from the next column.
        if (!cursor.isNull(offset + 6)) {
            mJpeg.audio = new AudioFile();
            mJpeg.audio.path=cursor.getString(offset + 6);
            mJpeg.audio.duration = cursor.getInt(offset + 7);
        }else{
            // Setting null explicitly clears audio left on a refreshed entity.
            mJpeg.audio=null;
        }

        // Each media column becomes a new MediaFile holding only its path, or null when the column
        // is NULL.
        mJpeg.bitmapVideo= cursor.isNull(offset + 8) ? null : new MediaFile(cursor.getString(offset + 8));
        mJpeg.scaledVideo=cursor.isNull(offset + 9) ? null : new MediaFile(cursor.getString(offset + 9));
        mJpeg.thumbnail= cursor.isNull(offset + 10) ? null : new MediaFile(cursor.getString(offset + 10));

        entity.setDirection(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setLock(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setUnlockGold(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(BlogInfo entity, long rowId) {
        // The key comes from the entity, not from rowId.
        return entity.getArticleId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(BlogInfo entity) {
        // A null entity yields a null key.
        return entity != null ? entity.getArticleId() : null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * 删除该作者的所有动态
     *
     */
    public void deleteByAuthorId(int userId){
        // The rows are deleted in SQL, but any cached BlogInfo objects stay in the identity scope,
        // so a later load by id may still return them from the cache.
        queryBuilder().where(BlogInfoDao.Properties.AuthorId.eq(userId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteByUserId(int userId) {
        // Same as deleteByAuthorId.
        deleteByAuthorId(userId);
    }
}
