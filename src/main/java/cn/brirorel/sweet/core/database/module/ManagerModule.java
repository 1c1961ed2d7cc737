/*
 * Dagger module that builds one user's session objects: the per-user SharedPreferences, the IM
 * store and manager, the contact sync manager and a name cache. Every binding is @ComponentScope,
 * so each is built once per component and shared. For example, the same preferences object reaches
 * both IMManager and ContactsSyncManager. The user id given to the constructor is used for the
 * preferences name, the IM store and the contact manager.
 */
package cn.brirorel.sweet.core.database.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.LruCache;

import cn.brirorel.sweet.AppConstants;
import cn.brirorel.sweet.core.ContactsSyncManager;
import cn.brirorel.sweet.core.IMSessionImpl;
import cn.brirorel.sweet.core.UserNameCache;
import cn.brirorel.sweet.core.database.dao.ContactDao;
import cn.brirorel.sweet.core.database.dao.IMMessageRawDao;
import cn.brirorel.sweet.core.database.dao.MessageTempDao;
import cn.brirorel.sweet.core.inject.ComponentScope;
import cn.brirorel.sweet.core.im.IMManager;
import cn.brirorel.sweet.core.im.IMMessageStore;

import dagger.Module;
import dagger.Provides;

/**
 * Module that provides XManagers
 */
@Module
public class ManagerModule {

    private final Context appContext;

    private final int userId;

    public ManagerModule(Context context, int userId) {
        // Keeps the application context rather than the one passed in, so scoped objects holding
        // it do not keep an Activity alive.
        this.appContext = context.getApplicationContext();
        this.userId = userId;
    }

    @Provides
    @ComponentScope
    SharedPreferences providePreferences() {
        // The file name comes from AppConstants.formatPrefsName(userId). MODE_PRIVATE limits the
        // file to this app.
        return appContext.getSharedPreferences(AppConstants.formatPrefsName(userId),
                Context.MODE_PRIVATE);
    }

    @Provides
    @ComponentScope
    IMManager provideImManager(IMMessageStore repository, SharedPreferences preferences) {
        // Precondition: repository must be an IMSessionImpl, which provideImRepository returns;
        // any other IMMessageStore makes the cast below throw ClassCastException.
        IMManager manager = new IMManager(repository, preferences);
        // the store keeps a back reference to the manager that uses it
        ((IMSessionImpl) repository).setImManager(manager);
        return manager;
    }

    @Provides
    @ComponentScope
    IMMessageStore provideImRepository(IMMessageRawDao msg, MessageTempDao temp) {
        return new IMSessionImpl(userId, msg, temp);
    }

    @Provides
    @ComponentScope
    ContactsSyncManager provideContactManager(ContactDao contactDao, SharedPreferences preferences) {
        return new ContactsSyncManager(appContext, userId, contactDao, preferences);
    }

    @Provides
    @ComponentScope
    LruCache<Integer, UserNameCache> providePageCache() {
        // LruCache counts each entry as size 1 unless sizeOf is overridden, so this holds at most
        // 100 entries. When a 101st is added, the least recently used entry is evicted.
        return new LruCache<>(100);
    }
}
