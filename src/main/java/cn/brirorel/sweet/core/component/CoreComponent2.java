/*
 * Dagger component for one user's session objects: the managers built by ManagerModule, plus the
 * DAOs and session reached through the DaoComponent it depends on. Dagger implements the abstract
 * getters. Every other getter forwards to one of them, so aliases of the same type return the same
 * scoped object. release() shuts the session down in a fixed order and then sets a flag that
 * callers can poll with isReleased(). None of the getters checks that flag. FriendListState is a
 * plain holder created with the component, outside the graph.
 */
package cn.brirorel.sweet.core.component;

import android.content.SharedPreferences;
import android.util.LruCache;

import cn.brirorel.sweet.core.BlogManager;
import cn.brirorel.sweet.core.ContactsSyncManager;
import cn.brirorel.sweet.core.UserNameCache;
import cn.brirorel.sweet.core.database.DaoSession;
import cn.brirorel.sweet.core.database.dao.FriendsDao;
import cn.brirorel.sweet.core.inject.ComponentScope;
import cn.brirorel.sweet.core.database.module.ManagerModule;
import cn.brirorel.sweet.core.im.IMManager;

import dagger.Component;

import java.util.concurrent.atomic.AtomicBoolean;

@ComponentScope
@Component(modules = ManagerModule.class, dependencies = DaoComponent.class)
public abstract class CoreComponent2 {

    /**
     * Becomes true only at the end of release(). AtomicBoolean makes the flag visible to threads
     * other than the one that called release().
     */
    private AtomicBoolean released = new AtomicBoolean(false);

    /**
     * Returns the DaoComponent dependency itself. The ten DaoComponent-typed aliases below all
     * forward here, so they all hand back this one object.
     */
    public abstract DaoComponent getSettings();

    public abstract SharedPreferences getPreferences();

    public abstract IMManager getImManager();

    public abstract ContactsSyncManager getContactManager();

    public abstract LruCache<Integer, UserNameCache> getPageCache();

    public abstract BlogManager getBlogManager();

    /**
     * The flag is set last, so if any of the four calls throws, isReleased() still reports
     * false.
     */
    public void release() {
        // Blog work, contact sync and IM listeners are stopped before the database closes. In
        // ManagerModule the contact and IM managers are built over DAOs, so they are quieted
        // first.
        getBlogManager().cancelAll();
        getContactManager().reset();
        getImManager().clearListeners();
        getSettings().closeDatabase();
        released.set(true);
    }

    public boolean isReleased() {
        return released.get();
    }

    public DaoComponent getDaoComponent() {
        return getSettings();
    }

    public DaoComponent daoComponent() {
        return getSettings();
    }

    public DaoComponent getDatabase() {
        return getSettings();
    }

    public DaoComponent database() {
        return getSettings();
    }

    public DaoComponent databaseManager() {
        return getSettings();
    }

    public DaoComponent getDbHelper() {
        return getSettings();
    }

    public DaoComponent getDataStore() {
        return getSettings();
    }

    public DaoComponent getDataManager() {
        return getSettings();
    }

    public DaoComponent getUserData() {
        return getSettings();
    }

    public DaoComponent okHttpClient() {
        return getSettings();
    }

    /**
     * Calls DaoComponent.databaseManager(), not this class's own databaseManager() alias, which
     * returns the DaoComponent rather than a DaoSession.
     */
    public DaoSession getDaoSession() {
        return getSettings().databaseManager();
    }

    public DaoSession daoSession() {
        return getSettings().databaseManager();
    }

    public SharedPreferences getCurrentUser() {
        return getPreferences();
    }

    public IMManager getIMManager() {
        return getImManager();
    }

    public IMManager getChatManager() {
        return getImManager();
    }

    public FriendsDao getFriendManager() {
        return getSettings().friendsDao();
    }

    public LruCache<Integer, UserNameCache> nameCache() {
        return getPageCache();
    }

    public LruCache<Integer, UserNameCache> friendCache() {
        return getPageCache();
    }

    public FriendListState getFriendListState() {
        return friendListState;
    }

    /**
     * Created once per component instance and never replaced. Its volatile flag starts false, and
     * release() does not reset it.
     */
    private final FriendListState friendListState = new FriendListState();

    public static final class FriendListState {
        private volatile boolean loaded;

        public boolean isLoaded() {
            return loaded;
        }

        public void setLoaded(boolean loaded) {
            this.loaded = loaded;
        }
    }
}
