/*
 * Dagger module that builds one user's database stack and hands out its DAOs. The providers form a
 * chain: the open helper gives a writable SQLiteDatabase, which feeds DaoMaster, whose newSession
 * gives the DaoSession that every DAO provider takes. Each DAO is built from session.createDao and
 * then registered with the session under an entity class. MessageItemDao is the exception: it is
 * assembled from the session's database plus the raw and temp message DAOs. All providers are
 * @Singleton, so within one component each object is created once and shared.
 */
package cn.brirorel.sweet.core.database.module;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.brirorel.sweet.AppConstants;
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
import cn.brirorel.sweet.core.im.IMMessageRaw;
import cn.brirorel.sweet.model.BlackUserInfo;
import cn.brirorel.sweet.model.BlogInfo;
import cn.brirorel.sweet.model.Contact;
import cn.brirorel.sweet.model.FriendInfo;
import cn.brirorel.sweet.model.FriendNotification;
import cn.brirorel.sweet.model.FriendNotificationSnapshot;
import cn.brirorel.sweet.model.MessageDraft;
import cn.brirorel.sweet.model.PostInfo;
import cn.brirorel.sweet.model.Profile;
import cn.brirorel.sweet.model.RelationInfo;
import cn.brirorel.sweet.model.UserInfo2;
import cn.brirorel.sweet.model.UserSetting;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DatabaseModule {
    /**
     * Application context rather than the caller's, so the long-lived singleton database objects
     * never keep an Activity or other short-lived context alive.
     */
    private final Context context;
    /**
     * Fixed for the module's lifetime and the only input to the database name, so opening another
     * user's database takes another module instance.
     */
    private final int userId;

    public DatabaseModule(Context context, final int userId) {
        this.context = context.getApplicationContext();
        this.userId = userId;
    }

    @Provides
    @Singleton
    DaoMaster.DevOpenHelper provideDatabaseHelper() {
        return new DaoMaster.DevOpenHelper(context,
                AppConstants.formatDbName(this.userId), null);
    }

    @Provides
    @Singleton
    SQLiteDatabase provideDatabase(DaoMaster.DevOpenHelper helper) {
        return helper.getWritableDatabase();
    }

    @Provides
    @Singleton
    DaoMaster provideSessionFactory(SQLiteDatabase db) {
        return new DaoMaster(db);
    }

    @Provides
    @Singleton
    DaoSession provideDaoSession(DaoMaster sessionFactory) {
        return sessionFactory.newSession();
    }

    @Provides
    @Singleton
    public ProfileDao provideProfileDao(DaoSession session) {
        // Builds a DAO bound to this session from what session.createDao returns, then registers
        // it for Profile so the session maps that entity class to this instance; most providers
        // below repeat these two steps.
        ProfileDao dao = new ProfileDao(session.createDao(ProfileDao.class), session);
        session.registerDao(Profile.class, dao);
        return dao;
    }

    @Provides
    @Singleton
    public ContactDao provideContactDao(DaoSession session) {
        ContactDao dao = new ContactDao(session.createDao(ContactDao.class), session);
        session.registerDao(Contact.class, dao);
        return dao;
    }

    @Provides
    @Singleton
    public IMMessageRawDao provideIMMessageRawDao(DaoSession session) {
        IMMessageRawDao dao = new IMMessageRawDao(session.createDao(IMMessageRawDao.class), session);
        session.registerDao(IMMessageRaw.class, dao);
        return dao;
    }

    @Provides
    @Singleton
    public MessageTempDao provideMessageTempDao(DaoSession session) {
        MessageTempDao dao = new MessageTempDao(session.createDao(MessageTempDao.class), session);
        // The session files this DAO under FriendNotificationSnapshot, so lookups for that entity
        // class resolve to MessageTempDao.
        session.registerDao(FriendNotificationSnapshot.class, dao);
        return dao;
    }

    @Provides
    @Singleton
    public MessageItemDao provideDaoManager(DaoSession session, IMMessageRawDao daoRaw, MessageTempDao daoTemp) {
        MessageItemDao daoManager = new MessageItemDao(session.getDatabase());
        daoManager.setMessageRawDao(daoRaw);
        daoManager.setMessageTempDao(daoTemp);
        return daoManager;
    }

    @Provides
    @Singleton
    public FriendsDao provideFriendsDao(DaoSession session) {
        FriendsDao dao = new FriendsDao(session.createDao(FriendsDao.class), session);
        session.registerDao(FriendInfo.class, dao);
        return dao;
    }

    @Provides
    @Singleton
    public BlackUserDao provideBlackUserDao(DaoSession session) {
        BlackUserDao dao = new BlackUserDao(session.createDao(BlackUserDao.class), session);
        session.registerDao(BlackUserInfo.class, dao);
        return dao;
    }

    @Provides
    @Singleton
    public FriendNotificationDao provideFriendNotificationDao(DaoSession session) {
        FriendNotificationDao dao = new FriendNotificationDao(session.createDao(FriendNotificationDao.class), session);
        session.registerDao(FriendNotification.class, dao);
        return dao;
    }

    @Provides
    @Singleton
    public UserInfoDao provideUserInfoDao(DaoSession session) {
        UserInfoDao dao = new UserInfoDao(session.createDao(UserInfoDao.class), session);
        session.registerDao(UserInfo2.class, dao);
        return dao;
    }

    @Provides
    @Singleton
    public BlogInfoDao provideBlogInfoDao(DaoSession session) {
        BlogInfoDao dao = new BlogInfoDao(session.createDao(BlogInfoDao.class), session);
        session.registerDao(BlogInfo.class, dao);
        return dao;
    }

    @Provides
    @Singleton
    public PostInfoDao providePostInfoDao(DaoSession session) {
        PostInfoDao dao = new PostInfoDao(session.createDao(PostInfoDao.class), session);
        session.registerDao(PostInfo.class, dao);
        return dao;
    }

    @Provides
    @Singleton
    public RelationInfoDao provideRelationInfoDao(DaoSession session) {
        RelationInfoDao dao = new RelationInfoDao(session.createDao(RelationInfoDao.class), session);
        session.registerDao(RelationInfo.class, dao);
        return dao;
    }

    @Provides
    @Singleton
    public UserRelationDao provideUserRelationDao(DaoSession session) {
        UserRelationDao dao = new UserRelationDao(session.createDao(UserRelationDao.class), session);
        // UserRelationDao is filed under UserSetting, so the session maps that entity class to
        // this DAO.
        session.registerDao(UserSetting.class, dao);
        return dao;
    }

    @Provides
    @Singleton
    public MessageDraftDao provideMessageDraftDao(DaoSession session) {
        MessageDraftDao dao = new MessageDraftDao(session.createDao(MessageDraftDao.class), session);
        session.registerDao(MessageDraft.class, dao);
        return dao;
    }

}
