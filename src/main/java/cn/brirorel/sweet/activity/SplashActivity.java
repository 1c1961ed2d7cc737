/*
 * Splash screen that decides, about two seconds after start, whether to open the main screen, the
 * profile screen or the login choice. If the user is not yet running, the decision waits for
 * UserManager's callback. Each destination is a fixed Runnable posted to one Handler, so a
 * BREAK_OUT state, the back key or destruction can remove all three pending posts. The login
 * choice does not finish this screen; that screen later posts a CloseActivityEvent that this
 * screen's subscriber uses to finish it.
 */
package cn.brirorel.sweet.activity;

import android.os.Bundle;
import android.os.Handler;

import cn.event.bus.annotation.Subscribe;
import cn.brirorel.push.PushEngine;
import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.account.PersonalProfileActivity;
import cn.brirorel.sweet.common.OnlineState;
import cn.brirorel.sweet.common.event.CloseActivityEvent;
import cn.brirorel.sweet.core.UserHandle;
import cn.brirorel.sweet.core.UserManager;

/**
 * @desc: 起始
 */
public class SplashActivity extends SweetBaseActivity {
    /**
     * Created while the activity is constructed, so it is bound to the main looper.
     */
    private final Handler handler = new Handler();

    /**
     * Built once and kept, because removeCallbacks matches by identity; a fresh Runnable would not
     * cancel an earlier post.
     */
    private final Runnable mainRunnable = OpenMainRunnable.create(this);
    private final Runnable selectLoginRunnable = OpenSelectLoginRunnable.create(this);
    private final Runnable profileRunnable = OpenProfileRunnable.create(this);

    final void openMain() {
        MainActivity.start(this);
        finish();
    }

    final void openSelectLogin() {
        // 使用 Logo 作为共享元素
        SelectLoginOrRegisterActivity.start(this, findViewById(R.id.logo));
    }

    final void openProfile() {
        PersonalProfileActivity.start(this, null);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        registerEvents();
        PushEngine.enable();
        UserManager userManager = UserManager.getInstance();
        // When the user is already running, the route is scheduled at once. Otherwise a pending
        // callback later calls navigateAfterCheck with the check result.
        if (userManager.isUserRunning()) {
            if (UserManager.getInstance().getUserInfo().needsProfile()) {
                handler.postDelayed(profileRunnable, 2000);
            } else {
                scheduleNavigation();
            }
        } else {
            userManager.addPendingCallback(SplashCallbackListener.create(this));
        }
    }

    void navigateAfterCheck(boolean result) {
        // The callback can arrive after the screen is gone; posting then would start a screen from
        // a destroyed activity.
        if (isDestroyed()) {
            return;
        }
        if (result) {
            if (UserManager.getInstance().getUserInfo().needsProfile()) {
                handler.postDelayed(profileRunnable, 2000);
            } else {
                scheduleNavigation();
            }
        } else {
            // A false result always leads to the login choice after two seconds.
            handler.postDelayed(selectLoginRunnable, 2000);
        }
    }

    private void scheduleNavigation() {
        UserManager userManager = UserManager.getInstance();
        UserHandle userHandle = userManager.getCurrentUser();
        // Opens main only when a current user exists and has a login token or UserManager reports
        // break-out. For example, a null user or one with no token and no break-out gets the login
        // choice.
        handler.postDelayed(userHandle != null && (userHandle.hasLoginToken() || userManager.isBreakOut()) ?
                mainRunnable : selectLoginRunnable, 2000);
    }

    @Subscribe
    void onLineStateChanged(OnlineState state) {
        // A BREAK_OUT state drops any pending navigation; other states change nothing.
        if (state == OnlineState.BREAK_OUT) {
            cancelNavigation();
        }
    }

    @Subscribe
    void onCloseActivityEvent(CloseActivityEvent event) {
        event.finishIfMatches(this);
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the screen, and removing the posts stops a
        // destination from opening after the user has left.
        super.onBackPressed();
        cancelNavigation();
    }

    private void cancelNavigation() {
        handler.removeCallbacks(mainRunnable);
        handler.removeCallbacks(selectLoginRunnable);
        handler.removeCallbacks(profileRunnable);
    }

    @Override
    protected void onDestroy() {
        // Pending posts are removed before the base teardown, so none can run against a destroyed
        // activity.
        cancelNavigation();
        super.onDestroy();
    }

}
