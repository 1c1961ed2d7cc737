package cn.brirorel.sweet.core.component;

import android.content.SharedPreferences;
import android.util.LruCache;

import cn.brirorel.sweet.core.BlogManager;
import cn.brirorel.sweet.core.ContactsSyncManager;
import cn.brirorel.sweet.core.UserNameCache;
import cn.brirorel.sweet.core.inject.ComponentScope;
import cn.brirorel.sweet.core.database.module.ManagerModule;
import cn.brirorel.sweet.core.im.IMManager;

import dagger.Component;

import java.util.concurrent.atomic.AtomicBoolean;

@ComponentScope
@Component(modules = ManagerModule.class, dependencies = DaoComponent.class)
public abstract class CoreComponent2 {

    /**
     * Becomes true only at the end of init(). AtomicBoolean makes the flag visible to threads
     * other than the one that called init().
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    public abstract DaoComponent getSettings();

    public abstract SharedPreferences getPreferences();

    public abstract IMManager getImManager();

    public abstract ContactsSyncManager getContactManager();

    public abstract LruCache<Integer, UserNameCache> getPageCache();

    public abstract BlogManager getBlogManager();

    /**
     * The flag is set last, so if any of the four calls throws, isInitialized() still reports
     * false.
     */
    public void init() {
        getBlogManager().cancelAll();
        getContactManager().reset();
        getImManager().clearListeners();
        getSettings().closeDatabase();
        initialized.set(true);
    }

    public boolean isInitialized() {
        return initialized.get();
    }
}
