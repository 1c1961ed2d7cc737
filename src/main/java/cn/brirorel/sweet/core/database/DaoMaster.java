/*
 * Creates and drops the database schema of thirteen DAO-backed tables, and hands out sessions over
 * one open database. createAllTables and dropAllTables call each DAO's static createTable or
 * dropTable in the same order. The constructor registers those same thirteen DAO classes with the
 * base class, which fills daoConfigMap. newSession then passes the database and that map to
 * DaoSession. OpenHelper creates every table on first open at SCHEMA_VERSION. DevOpenHelper, when
 * the stored version differs, drops every table and creates them again, so all stored rows are
 * lost.
 */
package cn.brirorel.sweet.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.brirorel.sweet.core.database.dao.BlackUserDao;
import cn.brirorel.sweet.core.database.dao.BlogInfoDao;
import cn.brirorel.sweet.core.database.dao.ContactDao;
import cn.brirorel.sweet.core.database.dao.FriendNotificationDao;
import cn.brirorel.sweet.core.database.dao.FriendsDao;
import cn.brirorel.sweet.core.database.dao.IMMessageRawDao;
import cn.brirorel.sweet.core.database.dao.MessageDraftDao;
import cn.brirorel.sweet.core.database.dao.MessageTempDao;
import cn.brirorel.sweet.core.database.dao.PostInfoDao;
import cn.brirorel.sweet.core.database.dao.ProfileDao;
import cn.brirorel.sweet.core.database.dao.RelationInfoDao;
import cn.brirorel.sweet.core.database.dao.UserInfoDao;
import cn.brirorel.sweet.core.database.dao.UserRelationDao;
import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {


    /**
     * 模型版本
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, as passed by onCreate, CREATE TABLE fails on a table that
        // already exists. A new table needs a call here, a matching call in dropAllTables and a
        // registerDaoClass line in the constructor.
        ProfileDao.createTable(db, ifNotExists);
        ContactDao.createTable(db, ifNotExists);
        IMMessageRawDao.createTable(db, ifNotExists);
        MessageTempDao.createTable(db, ifNotExists);
        FriendsDao.createTable(db, ifNotExists);
        BlackUserDao.createTable(db, ifNotExists);
        FriendNotificationDao.createTable(db, ifNotExists);

        UserInfoDao.createTable(db, ifNotExists);
        BlogInfoDao.createTable(db, ifNotExists);
        PostInfoDao.createTable(db, ifNotExists);
        RelationInfoDao.createTable(db, ifNotExists);
        UserRelationDao.createTable(db, ifNotExists);
        MessageDraftDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true a missing table is skipped. With false, the first missing table
        // raises an SQL error and the tables after it in this list are not dropped.
        ProfileDao.dropTable(db, ifExists);
        ContactDao.dropTable(db, ifExists);
        IMMessageRawDao.dropTable(db, ifExists);
        MessageTempDao.dropTable(db, ifExists);
        FriendsDao.dropTable(db, ifExists);
        BlackUserDao.dropTable(db, ifExists);
        FriendNotificationDao.dropTable(db, ifExists);

        UserInfoDao.dropTable(db, ifExists);
        BlogInfoDao.dropTable(db, ifExists);
        PostInfoDao.dropTable(db, ifExists);
        RelationInfoDao.dropTable(db, ifExists);
        UserRelationDao.dropTable(db, ifExists);
        MessageDraftDao.dropTable(db, ifExists);
    }

    /**
     * Left abstract because it supplies only onCreate, so each subclass must decide what onUpgrade
     * does with existing data.
     */
    abstract static class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // SQLiteOpenHelper compares this version with the one stored in the file: a fresh file
            // triggers onCreate, a different stored version triggers onUpgrade.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False is used because onCreate runs only for a database with no stored version,
            // where none of these tables exist yet.
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Each registerDaoClass below adds a DaoConfig for that DAO to daoConfigMap, and
        // DaoSession later clones those configs.
        super(db, SCHEMA_VERSION);
        registerDaoClass(ProfileDao.class);
        registerDaoClass(ContactDao.class);
        registerDaoClass(IMMessageRawDao.class);
        registerDaoClass(MessageTempDao.class);
        registerDaoClass(FriendsDao.class);
        registerDaoClass(BlackUserDao.class);
        registerDaoClass(FriendNotificationDao.class);

        registerDaoClass(UserInfoDao.class);
        registerDaoClass(BlogInfoDao.class);
        registerDaoClass(PostInfoDao.class);
        registerDaoClass(RelationInfoDao.class);
        registerDaoClass(UserRelationDao.class);
        registerDaoClass(MessageDraftDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The Session identity scope caches loaded entities per session, so loading the same key
        // twice through one session yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * WARNING: Drops all tables on upgrade!
     */
    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The tables must be dropped before onCreate runs, because onCreate creates without IF
            // NOT EXISTS and would fail on any leftover table. ifExists true lets the upgrade go
            // on when some table was never created.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
