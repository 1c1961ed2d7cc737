/*
 * Singleton Dagger component over ApplicationModule that hands out the OkHttpClient and the API
 * interfaces; DaggerAppComponent implements each abstract accessor, and getInstance lazily builds
 * one instance for the whole process on first call. Accessor names do not match their return
 * types: uploadHelper returns the FriendApi, imageLoader the LoginApi, and so on.
 */
package cn.brirorel.sweet.core.component;

import cn.brirorel.sweet.core.api.AccountApi;
import cn.brirorel.sweet.core.api.ContentApi;
import cn.brirorel.sweet.core.api.FileServerApi;
import cn.brirorel.sweet.core.api.FriendApi;
import cn.brirorel.sweet.core.api.GoldApi;
import cn.brirorel.sweet.core.api.LoginApi;
import cn.brirorel.sweet.core.api.UserApi;
import cn.brirorel.sweet.core.database.module.ApplicationModule;

import okhttp3.OkHttpClient;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = ApplicationModule.class)
public abstract class AppComponent {

    /**
     * Volatile so that a thread reading a non-null value in the unsynchronized first check also
     * sees a fully constructed component.
     */
    private static volatile AppComponent instance;

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * passed the first check from building two components.
     */
    public static AppComponent getInstance() {
        if (null == instance) {
            synchronized (AppComponent.class) {
                if (null == instance) {
                    instance = DaggerAppComponent.builder()
                            .applicationModule(new ApplicationModule())
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract OkHttpClient okHttpClient();

    public abstract FriendApi uploadHelper();

    public abstract UserApi downloadHelper();

    public abstract AccountApi apiService();

    public abstract LoginApi imageLoader();

    public abstract FileServerApi eventBus();

    public abstract ContentApi sessionManager();

    public abstract GoldApi settingsManager();

}
