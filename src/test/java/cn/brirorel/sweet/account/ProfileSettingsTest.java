/*
 * Checks the settings screen for a logged-in user: it shows the bound number, its rows open the
 * change-phone, change-password and blacklist screens, and a confirmed logout ends the session.
 * Taps go through ProfileTestUsers.tap, which also runs what the tap posted on the main looper, so
 * the started activity can be read right after.
 */
package cn.brirorel.sweet.account;

import static cn.brirorel.sweet.SweetTestSupport.loginAs;
import static cn.brirorel.sweet.SweetTestSupport.startNext;
import static cn.brirorel.sweet.SweetTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cn.brirorel.sweet.account.ProfileTestUsers.confirmDialog;
import static cn.brirorel.sweet.account.ProfileTestUsers.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetTestSupport;
import cn.brirorel.sweet.activity.SelectLoginOrRegisterActivity;
import cn.brirorel.sweet.activity.account.BlackListActivity;
import cn.brirorel.sweet.activity.account.ForgetPasswordActivity;
import cn.brirorel.sweet.activity.account.ModifyPwdActivity;
import cn.brirorel.sweet.activity.account.SettingActivity;
import cn.brirorel.sweet.core.CoreService;
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.core.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings screen: the bound phone number, and the screens and actions it leads to. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest {
    @Before
    public void setUp() throws Exception {
        SweetTestSupport.server();
    }

    @After
    public void tearDown() {
        RunningUser.stop();
    }

    @Test
    public void settingsShowThePhoneAndOpenPhonePasswordAndBlackListScreens() throws Exception {
        loginAs("13933000001", ProfileTestUsers.PASSWORD);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The number only has to appear within the row's text.
        assertTrue(((TextView) settings.findViewById(R.id.phone_number)).getText().toString().contains("13933000001"));

        tap(settings.findViewById(R.id.phone_number));
        // Tapping the number first asks for confirmation; the next screen is started only after
        // confirmDialog.
        confirmDialog();
        Activity phone = startNext(settings);
        assertTrue(phone instanceof ForgetPasswordActivity);
        // The recovery screen is reused in change-phone mode; the -1 default makes a missing mode
        // fail the check.
        assertEquals(ForgetPasswordActivity.MODE_CHANGE_PHONE, phone.getIntent().getIntExtra("KEY_MODE", -1));

        tap(settings.findViewById(R.id.password));
        assertTrue(startNext(settings) instanceof ModifyPwdActivity);

        tap(settings.findViewById(R.id.black_list_view));
        assertTrue(startNext(settings) instanceof BlackListActivity);
    }

    @Test
    public void confirmedLogoutStopsTheUserAndReturnsToTheLoginChoice() throws Exception {
        loginAs("13933000002", ProfileTestUsers.PASSWORD);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        tap(settings.findViewById(R.id.btn_logout));
        confirmDialog();
        // Logout hands its work to CoreService as a started service, which Robolectric does not
        // run on its own, so the intent is taken and run here with flags 0 and start id 2.
        Intent logout = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(CoreService.class, logout).create().startCommand(0, 2);
        waitUntil(settings::isFinishing, 10);

        // Once the screen has finished, no user may be running.
        assertFalse(UserManager.getInstance().isUserRunning());
        Intent next = shadowOf(settings).getNextStartedActivity();
        // After logout the next screen is the login-or-register choice.
        assertEquals(SelectLoginOrRegisterActivity.class.getName(), next.getComponent().getClassName());
    }
}
