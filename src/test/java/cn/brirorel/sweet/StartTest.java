/*
 * Checks where a cold start lands under Robolectric, with the local server started before each
 * test. Without stored login data the splash leads to the login-or-register choice. With a
 * registered user's id, token and profile written as a previous run would leave them, and the
 * auto-login finished, the splash leads to the main activity with a four-page pager.
 */
package cn.brirorel.sweet;

import static cn.brirorel.sweet.SweetTestSupport.startNext;
import static cn.brirorel.sweet.SweetTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.brirorel.sweet.activity.MainActivity;
import cn.brirorel.sweet.activity.SelectLoginOrRegisterActivity;
import cn.brirorel.sweet.activity.SplashActivity;
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.component.DaggerDaoComponent;
import cn.brirorel.sweet.core.database.module.DatabaseModule;
import cn.brirorel.sweet.model.AccountInfo;
import cn.brirorel.sweet.model.Profile;

import java.util.concurrent.TimeUnit;

import android.support.v4.view.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        // Starting the server here makes sure its address property is set before the first test
        // touches any API class.
        SweetTestSupport.server();
    }

    @After
    public void tearDown() {
        // Runs after every test, pass or fail, so a user started by one test does not reach the
        // next.
        RunningUser.stop();
    }

    @Test
    public void freshInstallShowsTheLoginChoiceAfterTheSplash() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent for the app package is handed to the splash, as a launcher tap would
        // give it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("cn.brirorel.sweet");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        // Lets the splash's delayed main-thread work run before asking which activity it started.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertTrue(startNext(splash) instanceof SelectLoginOrRegisterActivity);
    }

    @Test
    public void restoredUserReachesTheMainScreenWithFourTabs() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Registers, verifies and activates the account against the local server; the returned
        // account carries the user id and the login token.
        AccountInfo account = SweetTestSupport.registerAndActivate("13800000001", "secret1");
        int uid = account.getUserId();
        // What an earlier run left on disk: the logged-in user, its login token and its profile.
        app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
                .putInt("login_user_id", uid).putInt("last_login_user_id", uid).commit();
        // The per-user preferences file whose name AppConstants.formatPrefsName builds from the
        // user id.
        app.getSharedPreferences(AppConstants.formatPrefsName(uid), Context.MODE_PRIVATE).edit()
                .putString("login_token", account.getLoginTokenId()).commit();
        Profile profile = new Profile();
        profile.setUserId(uid);
        profile.setName("Alice");
        // The profile goes into that user's own database, built for this uid.
        DaggerDaoComponent.builder().databaseModule(new DatabaseModule(app, uid)).build()
                .getProfileDao().insertOrReplace(profile);
        // The restore that SweetApplication.onCreate starts on a cold start.
        final boolean[] restored = new boolean[1];
        // A lambda cannot assign a local variable, so a one-element array holds the result. Only
        // success sets it, so a failed restore makes waitUntil throw its timeout after ten
        // seconds.
        UserManager.getInstance().autoLogin(success -> restored[0] = success);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> restored[0], 10);

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        Activity main = startNext(splash);
        assertTrue(main instanceof MainActivity);
        ViewPager pager = main.findViewById(R.id.viewPager);
        // The main screen must be a pager with exactly four pages.
        assertEquals(4, pager.getAdapter().getCount());
    }
}
