/*
 * Dagger implementation of DaoComponent that builds the database stack from DatabaseModule
 * factories as one chain. The open helper comes first, then the SQLiteDatabase, then the
 * DaoMaster, then the DaoSession that every DAO factory draws on. All providers are wrapped in
 * DoubleCheck, so nothing is opened until the first accessor call. After that, one helper, one
 * database, one session and one instance of each DAO serve every caller of this component.
 * MessageItemDao also takes the IMMessageRawDao and MessageTempDao providers, so those two are
 * assigned before it.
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
import cn.brirorel.sweet.core.database.module.AppDatabaseFactory;
import cn.brirorel.sweet.core.database.module.BlackUserDaoFactory;
import cn.brirorel.sweet.core.database.module.BlogInfoDaoFactory;
import cn.brirorel.sweet.core.database.module.ContactDaoFactory;
import cn.brirorel.sweet.core.database.module.DatabaseFactory;
import cn.brirorel.sweet.core.database.module.DatabaseHelperFactory;
import cn.brirorel.sweet.core.database.module.DatabaseModule;
import cn.brirorel.sweet.core.database.module.FriendNotificationDaoFactory;
import cn.brirorel.sweet.core.database.module.FriendsDaoFactory;
import cn.brirorel.sweet.core.database.module.IMMessageRawDaoFactory;
import cn.brirorel.sweet.core.database.module.MessageDaoFactory;
import cn.brirorel.sweet.core.database.module.MessageDraftDaoFactory;
import cn.brirorel.sweet.core.database.module.MessageTempDaoFactory;
import cn.brirorel.sweet.core.database.module.PostInfoDaoFactory;
import cn.brirorel.sweet.core.database.module.ProfileDaoFactory;
import cn.brirorel.sweet.core.database.module.RelationInfoDaoFactory;
import cn.brirorel.sweet.core.database.module.SQLiteDatabaseFactory;
import cn.brirorel.sweet.core.database.module.UserInfoDaoFactory;
import cn.brirorel.sweet.core.database.module.UserRelationDaoFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDaoComponent extends DaoComponent {
  /**
   * Head of the chain; DaoComponent.closeDatabase closes this same cached helper.
   */
  private Provider<DaoMaster.DevOpenHelper> databaseHelperProvider;
  /**
   * Derived from the cached helper, so repeated database() calls return one SQLiteDatabase object.
   */
  private Provider<SQLiteDatabase> sqliteDatabaseProvider;
  /**
   * Holds the DaoMaster that AppDatabaseFactory builds from the SQLiteDatabase provider.
   */
  private Provider<DaoMaster> appDatabaseProvider;
  /**
   * Single session shared by every DAO factory below; its identity scopes are what
   * DaoComponent.closeDatabase clears.
   */
  private Provider<DaoSession> daoSessionProvider;
  private Provider<ProfileDao> profileDaoProvider;
  private Provider<ContactDao> contactDaoProvider;
  private Provider<IMMessageRawDao> imMessageRawDaoProvider;
  private Provider<MessageTempDao> messageTempDaoProvider;
  /**
   * Built by MessageDaoFactory from the session plus the raw and temporary message DAO providers.
   */
  private Provider<MessageItemDao> messageItemDaoProvider;
  private Provider<FriendsDao> friendsDaoProvider;
  private Provider<BlackUserDao> blackUserDaoProvider;
  private Provider<FriendNotificationDao> friendNotificationDaoProvider;
  private Provider<UserInfoDao> userInfoDaoProvider;
  private Provider<BlogInfoDao> blogInfoDaoProvider;
  private Provider<PostInfoDao> postInfoDaoProvider;
  private Provider<RelationInfoDao> relationInfoDaoProvider;
  private Provider<UserRelationDao> userRelationDaoProvider;
  private Provider<MessageDraftDao> messageDraftDaoProvider;

  /**
   * Only Builder.build calls this, after databaseModule has been verified; the assert is checked
   * only with assertions enabled.
   */
  private DaggerDaoComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * The only way to create this component; there is no create() shortcut because the module has no
   * default.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The four chain providers must be assigned first and in this order, because each is passed to
   * the next factory and to the DAO factories. An assignment moved after its first use would hand
   * null to a factory.
   */
  private void initialize(final Builder builder) {
    this.databaseHelperProvider =
        DoubleCheck.provider(
            DatabaseHelperFactory.create(builder.databaseModule));
    this.sqliteDatabaseProvider =
        DoubleCheck.provider(
            SQLiteDatabaseFactory.create(builder.databaseModule, databaseHelperProvider));
    // The DaoMaster is built from the cached database provider, so it wraps the same
    // SQLiteDatabase that database() returns.
    this.appDatabaseProvider =
        DoubleCheck.provider(
            AppDatabaseFactory.create(builder.databaseModule, sqliteDatabaseProvider));
    // The session is built from the cached DaoMaster, so there is only one session per component.
    this.daoSessionProvider =
        DoubleCheck.provider(
            DatabaseFactory.create(builder.databaseModule, appDatabaseProvider));
    // Each DAO factory receives the same cached session provider, so all DAOs share one
    // DaoSession.
    this.profileDaoProvider =
        DoubleCheck.provider(
            ProfileDaoFactory.create(builder.databaseModule, daoSessionProvider));
    this.contactDaoProvider =
        DoubleCheck.provider(
            ContactDaoFactory.create(builder.databaseModule, daoSessionProvider));
    this.imMessageRawDaoProvider =
        DoubleCheck.provider(
            IMMessageRawDaoFactory.create(builder.databaseModule, daoSessionProvider));
    this.messageTempDaoProvider =
        DoubleCheck.provider(
            MessageTempDaoFactory.create(builder.databaseModule, daoSessionProvider));
    // Placed after imMessageRawDaoProvider and messageTempDaoProvider because it consumes both.
    // Since those providers are cached, it sees the same DAO instances that imMessageRawDao and
    // messageTempDao return.
    this.messageItemDaoProvider =
        DoubleCheck.provider(
            MessageDaoFactory.create(
                builder.databaseModule,
                daoSessionProvider,
                imMessageRawDaoProvider,
                messageTempDaoProvider));
    this.friendsDaoProvider =
        DoubleCheck.provider(
            FriendsDaoFactory.create(builder.databaseModule, daoSessionProvider));
    this.blackUserDaoProvider =
        DoubleCheck.provider(
            BlackUserDaoFactory.create(builder.databaseModule, daoSessionProvider));
    this.friendNotificationDaoProvider =
        DoubleCheck.provider(
            FriendNotificationDaoFactory.create(builder.databaseModule, daoSessionProvider));
    this.userInfoDaoProvider =
        DoubleCheck.provider(
            UserInfoDaoFactory.create(builder.databaseModule, daoSessionProvider));
    this.blogInfoDaoProvider =
        DoubleCheck.provider(
            BlogInfoDaoFactory.create(builder.databaseModule, daoSessionProvider));
    this.postInfoDaoProvider =
        DoubleCheck.provider(
            PostInfoDaoFactory.create(builder.databaseModule, daoSessionProvider));
    this.relationInfoDaoProvider =
        DoubleCheck.provider(
            RelationInfoDaoFactory.create(builder.databaseModule, daoSessionProvider));
    this.userRelationDaoProvider =
        DoubleCheck.provider(
            UserRelationDaoFactory.create(builder.databaseModule, daoSessionProvider));
    this.messageDraftDaoProvider =
        DoubleCheck.provider(
            MessageDraftDaoFactory.create(builder.databaseModule, daoSessionProvider));
  }

  /**
   * Public here although DaoComponent declares it package-private; it returns the cached helper
   * and creates it on the first call.
   */
  @Override
  public DaoMaster.DevOpenHelper openHelper() {
    return databaseHelperProvider.get();
  }

  /**
   * The first call also creates the helper if that has not happened yet.
   */
  @Override
  public SQLiteDatabase database() {
    return sqliteDatabaseProvider.get();
  }

  /**
   * The first call builds the helper, database and DaoMaster as needed before the session.
   */
  @Override
  public DaoSession databaseManager() {
    return daoSessionProvider.get();
  }

  /**
   * Every DAO getter returns its cached instance; because all DAOs depend on the session, the
   * first call to any of them opens the whole chain.
   */
  @Override
  public ProfileDao profileDao() {
    return profileDaoProvider.get();
  }

  @Override
  public ContactDao contactDao() {
    return contactDaoProvider.get();
  }

  @Override
  public IMMessageRawDao imMessageRawDao() {
    return imMessageRawDaoProvider.get();
  }

  @Override
  public MessageTempDao messageTempDao() {
    return messageTempDaoProvider.get();
  }

  /**
   * Calling this first also creates the raw and temporary message DAOs, which later come back from
   * their own getters as the same objects.
   */
  @Override
  public MessageItemDao messageItemDao() {
    return messageItemDaoProvider.get();
  }

  @Override
  public FriendsDao friendsDao() {
    return friendsDaoProvider.get();
  }

  @Override
  public BlackUserDao blackUserDao() {
    return blackUserDaoProvider.get();
  }

  @Override
  public FriendNotificationDao friendNotificationDao() {
    return friendNotificationDaoProvider.get();
  }

  @Override
  public UserInfoDao userInfoDao() {
    return userInfoDaoProvider.get();
  }

  @Override
  public BlogInfoDao blogInfoDao() {
    return blogInfoDaoProvider.get();
  }

  @Override
  public PostInfoDao postInfoDao() {
    return postInfoDaoProvider.get();
  }

  @Override
  public RelationInfoDao relationInfoDao() {
    return relationInfoDaoProvider.get();
  }

  @Override
  public UserRelationDao userRelationDao() {
    return userRelationDaoProvider.get();
  }

  @Override
  public MessageDraftDao messageDraftDao() {
    return messageDraftDaoProvider.get();
  }

  /**
   * Collects the single required module before construction.
   */
  public static final class Builder {
    private DatabaseModule databaseModule;

    private Builder() {
    }

    /**
     * Throws an IllegalStateException naming DatabaseModule when databaseModule was never set.
     */
    public DaoComponent build() {
      if (databaseModule == null) {
        throw new IllegalStateException(DatabaseModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerDaoComponent(this);
    }

    /**
     * Rejects null with a NullPointerException; a second call overwrites the first module.
     */
    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }
  }
}
