/*
 * Abstract Dagger component over DatabaseModule; DaggerDaoComponent implements its abstract
 * accessors with one cached helper, database, session and DAO per instance. The concrete methods
 * add no logic of their own. warmUp touches each DAO accessor, and closeDatabase shuts the
 * database down through the session and the helper. The remaining getters are aliases that forward
 * to an abstract accessor, so different names reach the same object.
 */
package cn.brirorel.sweet.core.component;

import android.database.sqlite.SQLiteDatabase;

import cn.brirorel.sweet.core.database.DaoMaster;
import cn.brirorel.sweet.core.database.DaoSession;
import cn.brirorel.sweet.core.database.dao.BlackUserDao;
import cn.brirorel.sweet.core.database.dao.BlogInfoDao;
import cn.brirorel.sweet.core.database.dao.ContactDao;
import cn.brirorel.sweet.core.database.dao.FriendNotificationDao;
import cn.brirorel.sweet.core.database.dao.FriendsDao;
import cn.brirorel.sweet.core.database.dao.IMMessageRawDao;
import cn.brirorel.sweet.core.database.dao.MessageDraftDao;
import cn.brirorel.sweet.core.database.dao.MessageItemDao;
import cn.brirorel.sweet.core.database.dao.MessageTempDao;
import cn.brirorel.sweet.core.database.dao.PostInfoDao;
import cn.brirorel.sweet.core.database.dao.ProfileDao;
import cn.brirorel.sweet.core.database.dao.RelationInfoDao;
import cn.brirorel.sweet.core.database.dao.UserInfoDao;
import cn.brirorel.sweet.core.database.dao.UserRelationDao;
import cn.brirorel.sweet.core.database.module.DatabaseModule;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = DatabaseModule.class)
public abstract class DaoComponent {

    // Requests every DAO once so that each one gets created.
    public void warmUp() {
        // Each DAO depends on the shared session, so the first call here also opens the helper,
        // database, DaoMaster and session; the later calls only fetch cached objects.
        profileDao();
        contactDao();
        imMessageRawDao();
        messageTempDao();
        messageItemDao();
        friendsDao();
        blackUserDao();
        friendNotificationDao();
        userInfoDao();
        blogInfoDao();
        postInfoDao();
        relationInfoDao();
        userRelationDao();
        messageDraftDao();
    }

    /**
     * Package-private, so only code in this package, such as closeDatabase, can reach the helper.
     */
    abstract DaoMaster.DevOpenHelper openHelper();

    public abstract SQLiteDatabase database();

    public abstract DaoSession databaseManager();

    /**
     * Clears the session's identity scopes first, then closes the helper. DaggerDaoComponent keeps
     * its cached helper, session and DAOs after this; they are not rebuilt.
     */
    void closeDatabase() {
        databaseManager().clearIdentityScopes();
        openHelper().close();
    }

    public abstract ProfileDao profileDao();

    public abstract ContactDao contactDao();

    public abstract IMMessageRawDao imMessageRawDao();

    public abstract MessageTempDao messageTempDao();

    public abstract MessageItemDao messageItemDao();

    public abstract FriendsDao friendsDao();

    public abstract BlackUserDao blackUserDao();

    public abstract FriendNotificationDao friendNotificationDao();

    public abstract UserInfoDao userInfoDao();

    public abstract BlogInfoDao blogInfoDao();

    public abstract PostInfoDao postInfoDao();

    public abstract RelationInfoDao relationInfoDao();

    public abstract UserRelationDao userRelationDao();

    public abstract MessageDraftDao messageDraftDao();

    /**
     * Alias of database(); getSession likewise forwards to databaseManager().
     */
    public SQLiteDatabase getDatabase() {
        return database();
    }

    public DaoSession getSession() {
        return databaseManager();
    }

    /**
     * getProfileDao, currentUserDao and profileStore all forward to profileDao.
     */
    public ProfileDao getProfileDao() {
        return profileDao();
    }

    public ProfileDao currentUserDao() {
        return profileDao();
    }

    public ProfileDao profileStore() {
        return profileDao();
    }

    /**
     * getContactDao and getContactStore both forward to contactDao.
     */
    public ContactDao getContactDao() {
        return contactDao();
    }

    public ContactDao getContactStore() {
        return contactDao();
    }

    public IMMessageRawDao getImMessageRawDao() {
        return imMessageRawDao();
    }

    /**
     * getConversationDao and getMessageDao both forward to messageItemDao.
     */
    public MessageItemDao getConversationDao() {
        return messageItemDao();
    }

    public MessageItemDao getMessageDao() {
        return messageItemDao();
    }

    /**
     * getFriendsDao, getFriendDao and friendDao all forward to friendsDao.
     */
    public FriendsDao getFriendsDao() {
        return friendsDao();
    }

    public FriendsDao getFriendDao() {
        return friendsDao();
    }

    public FriendsDao friendDao() {
        return friendsDao();
    }

    /**
     * getRelationStatusDao and getFriendNotificationDao both forward to friendNotificationDao.
     */
    public FriendNotificationDao getRelationStatusDao() {
        return friendNotificationDao();
    }

    public FriendNotificationDao getFriendNotificationDao() {
        return friendNotificationDao();
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao();
    }

    public RelationInfoDao getRelationInfoDao() {
        return relationInfoDao();
    }

    /**
     * getUserRelationDao, getRelationSettingDao and getUserSettings all forward to
     * userRelationDao.
     */
    public UserRelationDao getUserRelationDao() {
        return userRelationDao();
    }

    public UserRelationDao getRelationSettingDao() {
        return userRelationDao();
    }

    public UserRelationDao getUserSettings() {
        return userRelationDao();
    }

    /**
     * Forwards to the same userInfoDao as getUserInfoDao.
     */
    public UserInfoDao userCache() {
        return userInfoDao();
    }
}
