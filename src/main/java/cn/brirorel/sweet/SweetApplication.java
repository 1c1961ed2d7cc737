/*
 * Sets up process-wide services when the process starts and exposes them statically. onCreate
 * first stores the instance and builds the dependency component, then initialises the cache dirs,
 * the activity lifecycle tracker, the share settings and push, and finally tries an automatic
 * login whose success starts CoreService. The accessors only delegate to the component or the
 * tracker, so they are valid only after onCreate.
 */
package cn.brirorel.sweet;

import android.app.Application;
import android.content.SharedPreferences;

import cn.brirorel.push.PushEngine;
import cn.brirorel.share.ShareManager;
import cn.brirorel.sweet.core.AppLifecycleTracker;
import cn.brirorel.sweet.core.CacheDirs;
import cn.brirorel.sweet.core.CoreService;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.component.CoreComponent;
import cn.brirorel.sweet.core.component.DaggerCoreComponent;
import cn.brirorel.sweet.core.database.module.AppModule;

import com.tencent.download.Downloader;
import com.tencent.upload.UploadManager;

public class SweetApplication extends Application {

    /**
     * Set in onCreate and null before it; RestoreCallback reads it to start CoreService.
     */
    private static SweetApplication instance;

    private static CoreComponent appComponent;

    private AppLifecycleTracker tracker;

    public static SweetApplication getInstance() {
        return instance;
    }

    public static CoreComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Built before everything else in onCreate because getPreferences, getUploadManager and
        // getDownloader all read it.
        appComponent = DaggerCoreComponent.builder()
                .appModule(new AppModule(this))
                .build();

        CacheDirs.init(this);

        tracker = new AppLifecycleTracker(this);
        // From here on the tracker sees every activity, which hasVisibleActivity,
        // hasAccountScreens and isInForeground rely on.
        registerActivityLifecycleCallbacks(tracker);

        ShareManager.setWeixinConfig("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        ShareManager.setQqZoneConfig("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        ShareManager.disableToast();

        // Must run before any PushEngine call, which would otherwise hit a null pushAgent.
        PushEngine.init(this);

        // Runs last, once the component, tracker and push are set up.
        UserManager.getInstance(this).autoLogin(RestoreCallback.INSTANCE);
    }

    public SharedPreferences getPreferences() {
        return appComponent.getPreferences();
    }

    public UploadManager getUploadManager() {
        return appComponent.getUploadManager();
    }

    public Downloader getDownloader() {
        return appComponent.getDownloader();
    }

    public boolean hasVisibleActivity() {
        // Gives the same answer as isInForeground; both read tracker.isStarted().
        return tracker.isStarted();
    }

    public boolean hasAccountScreens() {
        return tracker.hasAccountScreens();
    }

    public boolean isInForeground() {
        return tracker.isStarted();
    }

    /**
     * Stateless, so one shared instance is enough; a failed login does nothing.
     */
    private static final class RestoreCallback implements UserManager.ResultCallback {
        static final RestoreCallback INSTANCE = new RestoreCallback();

        @Override
        public void onResult(boolean success) {
            if (success) {
                CoreService.start(instance);
            }
        }
    }
}
