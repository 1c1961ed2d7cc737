/*
 * Dagger implementation of CoreComponent2 that builds manager objects from ManagerModule factories
 * on top of a DaoComponent that already exists. The IM message store takes the raw and temporary
 * message DAOs, the IMManager takes that store plus preferences, the ContactsSyncManager takes the
 * contact DAO plus preferences, and the BlogManager takes the post DAO. DAOs are not created here:
 * delegating Factory classes forward each request to the supplied DaoComponent. The managers, the
 * preferences and the LruCache are cached with DoubleCheck, once per component.
 */
package cn.brirorel.sweet.core.component;

import android.content.SharedPreferences;
import android.util.LruCache;

import cn.brirorel.sweet.core.BlogManager;
import cn.brirorel.sweet.core.BlogManagerFactory;
import cn.brirorel.sweet.core.ContactsSyncManager;
import cn.brirorel.sweet.core.UserNameCache;
import cn.brirorel.sweet.core.database.dao.ContactDao;
import cn.brirorel.sweet.core.database.dao.IMMessageRawDao;
import cn.brirorel.sweet.core.database.dao.MessageTempDao;
import cn.brirorel.sweet.core.database.dao.PostInfoDao;
import cn.brirorel.sweet.core.database.module.ComponentPreferencesFactory;
import cn.brirorel.sweet.core.database.module.ContactManagerFactory;
import cn.brirorel.sweet.core.database.module.ImManagerFactory;
import cn.brirorel.sweet.core.database.module.ImRepositoryFactory;
import cn.brirorel.sweet.core.database.module.LruCacheFactory;
import cn.brirorel.sweet.core.database.module.ManagerModule;
import cn.brirorel.sweet.core.im.IMManager;
import cn.brirorel.sweet.core.im.IMMessageStore;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerManagerComponent extends CoreComponent2 {
  /**
   * InstanceFactory returns the exact DaoComponent that was given to the builder on every get().
   */
  private Provider<DaoComponent> daoComponentProvider;
  private Provider<SharedPreferences> preferencesProvider;
  private Provider<IMMessageRawDao> imMessageRawDaoProvider;
  private Provider<MessageTempDao> messageTempDaoProvider;
  private Provider<IMMessageStore> imMessageStoreProvider;
  private Provider<IMManager> imManagerProvider;
  /**
   * Not cached here: each get() asks the DaoComponent again, and a DaggerDaoComponent caches on
   * its own side.
   */
  private Provider<ContactDao> contactDaoProvider;
  private Provider<ContactsSyncManager> contactManagerProvider;
  private Provider<LruCache<Integer, UserNameCache>> lruCacheProvider;
  private Provider<PostInfoDao> postInfoDaoProvider;
  private Provider<BlogManager> blogManagerProvider;

  private DaggerManagerComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * preferencesProvider and the three DAO delegates are assigned before the managers that take
   * them; a later assignment would pass null into those factories.
   */
  private void initialize(final Builder builder) {
    this.daoComponentProvider =
        InstanceFactory.create(builder.daoComponent);
    this.preferencesProvider =
        DoubleCheck.provider(
            ComponentPreferencesFactory.create(builder.managerModule));
    // The delegate reads builder.daoComponent in its constructor, and build has already checked it
    // for null.
    this.imMessageRawDaoProvider =
        new IMMessageRawDaoProvider(this, builder);
    this.messageTempDaoProvider =
        new MessageTempDaoProvider(this, builder);
    this.imMessageStoreProvider =
        DoubleCheck.provider(
            ImRepositoryFactory.create(
                builder.managerModule, imMessageRawDaoProvider, messageTempDaoProvider));
    this.imManagerProvider =
        DoubleCheck.provider(
            ImManagerFactory.create(
                builder.managerModule, imMessageStoreProvider, preferencesProvider));
    this.contactDaoProvider =
        new ContactDaoProvider(this, builder);
    this.contactManagerProvider =
        DoubleCheck.provider(
            ContactManagerFactory.create(
                builder.managerModule, contactDaoProvider, preferencesProvider));
    this.lruCacheProvider =
        DoubleCheck.provider(
            LruCacheFactory.create(builder.managerModule));
    this.postInfoDaoProvider =
        new PostInfoDaoProvider(this, builder);
    // BlogManagerFactory takes no module, only the post DAO delegate.
    this.blogManagerProvider =
        DoubleCheck.provider(BlogManagerFactory.create(postInfoDaoProvider));
  }

  @Override
  public DaoComponent getSettings() {
    return daoComponentProvider.get();
  }

  @Override
  public SharedPreferences getPreferences() {
    return preferencesProvider.get();
  }

  @Override
  public IMManager getImManager() {
    return imManagerProvider.get();
  }

  @Override
  public ContactsSyncManager getContactManager() {
    return contactManagerProvider.get();
  }

  /**
   * The cache is created by LruCacheFactory on first request and then shared by all callers.
   */
  @Override
  public LruCache<Integer, UserNameCache> getPageCache() {
    return lruCacheProvider.get();
  }

  @Override
  public BlogManager getBlogManager() {
    return blogManagerProvider.get();
  }

  public static final class Builder {
    private ManagerModule managerModule;
    /**
     * Package-private rather than private so that the DAO delegate Factory classes in this package
     * can read it during construction.
     */
    DaoComponent daoComponent;

    private Builder() {
    }

    /**
     * Both inputs are required: a missing ManagerModule or DaoComponent causes an
     * IllegalStateException, and the module is checked first.
     */
    public CoreComponent2 build() {
      if (managerModule == null) {
        throw new IllegalStateException(ManagerModule.class.getCanonicalName() + " must be set");
      }
      if (daoComponent == null) {
        throw new IllegalStateException(DaoComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerManagerComponent(this);
    }

    public Builder managerModule(ManagerModule managerModule) {
      this.managerModule = Preconditions.checkNotNull(managerModule);
      return this;
    }

    /**
     * checkNotNull rejects null at once; the DaoComponent must be built beforehand, for example
     * with DaggerDaoComponent.builder().
     */
    public Builder daoComponent(DaoComponent daoComponent) {
      this.daoComponent = Preconditions.checkNotNull(daoComponent);
      return this;
    }
  }
}
