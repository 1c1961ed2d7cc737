/*
 * Holds one session's view of the DAO configuration. createDao clones a config from the map
 * DaoMaster built, gives the clone an identity scope of the session's type, and keeps it in daos
 * so that clearIdentityScopes can later empty every such cache. The typed getters look a DAO up by
 * its entity class through AbstractDaoSession.getDao and cast it. They find only DAOs registered
 * through registerDao; the constructor itself registers none.
 */
package cn.brirorel.sweet.core.database;

import android.database.sqlite.SQLiteDatabase;

import cn.brirorel.sweet.core.database.dao.BlackUserDao;
import cn.brirorel.sweet.core.database.dao.BlogInfoDao;
import cn.brirorel.sweet.core.database.dao.FriendNotificationDao;
import cn.brirorel.sweet.core.database.dao.FriendsDao;
import cn.brirorel.sweet.core.database.dao.MessageDraftDao;
import cn.brirorel.sweet.core.database.dao.ProfileDao;
import cn.brirorel.sweet.core.database.dao.UserRelationDao;
import cn.brirorel.sweet.model.BlackUserInfo;
import cn.brirorel.sweet.model.BlogInfo;
import cn.brirorel.sweet.model.FriendInfo;
import cn.brirorel.sweet.model.FriendNotification;
import cn.brirorel.sweet.model.MessageDraft;
import cn.brirorel.sweet.model.Profile;
import cn.brirorel.sweet.model.UserSetting;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * This is DaoMaster's map. It is only read here, and each config is cloned before use.
     */
    private final Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap;
    private final IdentityScopeType identityScopeType;
    /**
     * This list is filled only by createDao and read only by clearIdentityScopes.
     */
    private final List<DaoConfig> daos;

    public DaoSession(
            SQLiteDatabase db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configMap) {
        super(db);
        daos = new LinkedList<>();
        daoConfigMap = configMap;
        identityScopeType = type;
    }

    @Override
    public <T> void registerDao(Class<T> clazz, AbstractDao<T, ?> dao) {
        super.registerDao(clazz, dao);
    }

    public DaoConfig createDao(Class<? extends AbstractDao<?, ?>> clazz) {
        // Cloning gives this session its own identity scope instead of sharing the master's
        // config. A class missing from the map makes get return null, and the clone call then
        // throws a NullPointerException.
        DaoConfig config = daoConfigMap.get(clazz).clone();
        config.initIdentityScope(identityScopeType);
        // The clone is kept so that clearIdentityScopes can reach its cache.
        daos.add(config);
        return config;
    }

    public BlackUserDao getBlackUserInfoDao() {
        return (BlackUserDao) getDao(BlackUserInfo.class);
    }

    public BlogInfoDao getBlogInfoDao() {
        return (BlogInfoDao) getDao(BlogInfo.class);
    }

    public FriendNotificationDao getFriendNotificationDao() {
        return (FriendNotificationDao) getDao(FriendNotification.class);
    }

    /**
     * Same DAO as getFriendNotificationDao, under a second name.
     */
    public FriendNotificationDao getFriendAddNotificationDao() {
        return getFriendNotificationDao();
    }

    public FriendsDao getFriendsDao() {
        return (FriendsDao) getDao(FriendInfo.class);
    }

    public MessageDraftDao getMessageDraftDao() {
        return (MessageDraftDao) getDao(MessageDraft.class);
    }

    public ProfileDao getProfileDao() {
        return (ProfileDao) getDao(Profile.class);
    }

    public UserRelationDao getUserRelationDao() {
        // The lookup key is the UserSetting entity class, so UserRelationDao has to be registered
        // under UserSetting for this cast to succeed.
        return (UserRelationDao) getDao(UserSetting.class);
    }

    public void clearIdentityScopes() {
        for (DaoConfig config : daos) {
            // After clearing, later loads read rows from the database again instead of returning
            // cached objects.
            config.getIdentityScope().clear();
        }
    }

}
