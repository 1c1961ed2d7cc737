/*
 * Counts activity lifecycle callbacks to tell foreground from background, and to know whether any
 * activity or account screen exists. The number of started-but-not-stopped activities drives the
 * transitions: the first start calls onForeground and the last stop calls onBackground. Each posts
 * the matching AppState on the event bus and, for an online user, sends it through imageLoader()
 * on the io scheduler. A second count of created-but-not-destroyed activities and a count of
 * BaseAccountActivity instances back the query methods. Resume and pause are forwarded to the
 * analytics agent.
 */
package cn.brirorel.sweet.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import cn.brirorel.push.PushEngine;
import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.activity.account.BaseAccountActivity;
import cn.brirorel.sweet.common.AppState;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.service.NotificationService;
import cn.brirorel.sweet.util.DefaultSubscriber;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.event.bus.EventBus;

/**
 * Tracks activities from all the application, to check whether the app is foreground or
 * background.
 */
public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Raised in onActivityCreated and lowered in onActivityDestroyed, so it holds activities
     * created and not yet destroyed; read by hasCreatedActivities.
     */
    private int startedCount;

    /**
     * Raised in onActivityStarted and lowered in onActivityStopped, so it holds activities now
     * started; read by isStarted.
     */
    private int createdCount;

    /**
     * Account screens (login choice, login, register …) created and not yet destroyed.
     */
    private int accountScreens;

    private final Context appContext;

    public AppLifecycleTracker(Context appContext) {
        this.appContext = appContext;
    }

    private void onForeground() {
        final UserManager userManager = UserManager.getInstance();
        if (userManager.isUserOnline()) {
            AppComponent.getInstance().imageLoader()
                    .setBackgroundState(AppState.FOREGROUND)
                    .subscribeOn(RxSchedulers.io())
                    .subscribe(new DefaultSubscriber());
        }

        // Notifications are cleared only on entering the foreground, not on leaving it.
        NotificationService.cancelAllNotifications(appContext);

        final EventBus bus = SweetApplication.getAppComponent().getEventBus();
        bus.post(AppState.FOREGROUND);
    }

    private void onBackground() {
        final UserManager userManager = UserManager.getInstance();
        if (userManager.isUserOnline()) {
            AppComponent.getInstance().imageLoader()
                    .setBackgroundState(AppState.BACKGROUND)
                    .subscribeOn(RxSchedulers.io())
                    .subscribe(new DefaultSubscriber());
        }
        final EventBus bus = SweetApplication.getAppComponent().getEventBus();
        bus.post(AppState.BACKGROUND);
    }

    public boolean isStarted() {
        return createdCount > 0;
    }

    public boolean hasCreatedActivities() {
        return startedCount > 0;
    }

    public boolean hasAccountScreens() {
        return accountScreens > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ++startedCount;
        if (activity instanceof BaseAccountActivity) {
            ++accountScreens;
        }
        // Runs on every activity creation, not only the first.
        PushEngine.onAppStart();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Checked before the increment, so only the 0 to 1 step calls onForeground; moving between
        // activities keeps the count above 0 because Android starts the next activity before
        // stopping the previous one.
        if (createdCount == 0) {
            onForeground();
        }
        ++createdCount;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        com.umeng.analytics.MobclickAgent.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        com.umeng.analytics.MobclickAgent.onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Decremented first, so onBackground runs only when the last started activity stops and
        // the count goes from 1 to 0.
        --createdCount;
        if (createdCount == 0) {
            onBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        --startedCount;
        if (activity instanceof BaseAccountActivity) {
            --accountScreens;
        }
    }
}
