/*
 * Runs account actions from the settings screen against the test server: changing the phone
 * number, binding a phone number to a QQ account, and logging out. The phone flows go from
 * settings through a confirm dialog to ForgetPasswordActivity, where the SMS code the server
 * recorded is typed, and on to BindPhoneCompleteActivity. Each test ends with a check made against
 * the server or the user manager. Robolectric only records service starts, so runCoreService runs
 * CoreService's login or logout request by hand where a flow needs it.
 */
package cn.brirorel.sweet.account;

import static cn.brirorel.sweet.SweetTestSupport.loginAs;
import static cn.brirorel.sweet.SweetTestSupport.startNext;
import static cn.brirorel.sweet.SweetTestSupport.waitUntil;
import static cn.brirorel.sweet.account.LoginSteps.confirmDialog;
import static cn.brirorel.sweet.account.LoginSteps.nextStarted;
import static cn.brirorel.sweet.account.LoginSteps.runCoreService;
import static cn.brirorel.sweet.account.LoginSteps.tap;
import static cn.brirorel.sweet.account.LoginSteps.text;
import static cn.brirorel.sweet.account.LoginSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetTestSupport;
import cn.brirorel.sweet.activity.SelectLoginOrRegisterActivity;
import cn.brirorel.sweet.activity.account.BindPhoneCompleteActivity;
import cn.brirorel.sweet.activity.account.ForgetPasswordActivity;
import cn.brirorel.sweet.activity.account.SettingActivity;
import cn.brirorel.sweet.common.AccountType;
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.api.AccountApi;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.util.DigestUtils;

import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sweet.server.SweetServer;

@RunWith(RobolectricTestRunner.class)
public class LoginSettingsTest {
    @Before
    public void setUp() throws Exception {
        SweetTestSupport.server();
    }

    @After
    public void tearDown() {
        // Clears the QQ identity a test sets, so it does not carry into the next test.
        Tencent.setIdentity(null, null, 0, null, null, null);
        RunningUser.stop();
    }

    @Test
    public void phoneNumberChangedFromTheSettingsLogsIn() throws Exception {
        SweetServer server = SweetTestSupport.server();
        // Logs in with the digest of "secret1"; the final check logs in with the same digest under
        // the new number.
        loginAs("13922000031", DigestUtils.digest("secret1"));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        tap(settings.findViewById(R.id.phone_number));
        confirmDialog();
        Activity bind = startNext(settings);
        assertTrue(bind instanceof ForgetPasswordActivity);
        type(bind, R.id.phone_number, "13922000032");
        tap(bind.findViewById(R.id.submit));
        // Waits for the server to hold the code for the new number; typing it, with no further
        // tap, is enough for the screen to finish.
        waitUntil(() -> server.verifyCode("13922000032") != null, 30);
        type(bind, R.id.verify_code, server.verifyCode("13922000032"));
        waitUntil(bind::isFinishing, 30);
        Activity complete = startNext(bind);
        assertTrue(complete instanceof BindPhoneCompleteActivity);
        tap(complete.findViewById(R.id.btn_complete));

        // Completing the bind leads back to the settings screen, which now shows the new number.
        assertEquals(SettingActivity.class.getName(), nextStarted(complete).getComponent().getClassName());
        assertTrue(text(settings, R.id.phone_number).contains("13922000032"));
        // A password login with the new number and the old password succeeds, so the number was
        // changed on the existing account.
        assertTrue(AppComponent.getInstance().apiService().activateWithPassword("13922000032", DigestUtils.digest("secret1"),
                AccountType.PHONE_NUMBER, "86").toBlocking().first().isSuccess());
    }

    @Test
    public void qqUserBindsAPhoneNumberFromTheSettings() throws Exception {
        SweetServer server = SweetTestSupport.server();
        Tencent.setIdentity("qq-open-13922034", "qq-token", 7776000, "Otter", "女", "");
        LoginSteps.logInWithQq();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        tap(settings.findViewById(R.id.phone_number));
        // For a QQ user the dialog asks to bind a phone number, titled title_bind_phone.
        assertEquals(settings.getString(R.string.title_bind_phone), text(ShadowDialog.getLatestDialog(), R.id.titleText));
        confirmDialog();
        Activity bind = startNext(settings);
        type(bind, R.id.phone_number, "13922000034");
        tap(bind.findViewById(R.id.submit));
        waitUntil(() -> server.verifyCode("13922000034") != null, 30);
        type(bind, R.id.verify_code, server.verifyCode("13922000034"));
        waitUntil(bind::isFinishing, 30);

        assertTrue(startNext(bind) instanceof BindPhoneCompleteActivity);
        // The bound number is checked on the server, under "phonenum" in the user's info map.
        int uid = UserManager.getInstance().getCurrentUid();
        assertEquals("13922000034", AppComponent.getInstance().downloadHelper()
                .getUserInfoMap(uid, 0).toBlocking().first().getData().get("phonenum"));

        // A password set for the bound phone through "forgot password" leaves the QQ login as it was.
        AccountApi api = AppComponent.getInstance().apiService();
        // Runs forgot-password through the API in three steps, request, verify with the code the
        // server holds, then set the password, each blocking on its first response.
        api.requestPasswordReset("13922000034", "86").toBlocking().first();
        api.verifyPasswordReset("13922000034", "86", server.verifyCode("13922000034")).toBlocking().first();
        api.setPasswordAfterReset("13922000034", DigestUtils.digest("secret1"), "86").toBlocking().first();
        RunningUser.stop();
        LoginSteps.logInWithQq();
        // The QQ login still yields the same uid after the password was set.
        assertEquals(uid, UserManager.getInstance().getCurrentUid());
    }

    @Test
    public void logoutFromTheSettingsReturnsToTheLoginChoice() throws Exception {
        loginAs("13922000033", DigestUtils.digest("secret1"));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        tap(settings.findViewById(R.id.btn_logout));
        confirmDialog();
        // Logging out leaves a CoreService.ACTION_LOGOUT request, which is run by hand before the
        // settings screen can finish.
        runCoreService("CoreService.ACTION_LOGOUT");
        waitUntil(settings::isFinishing, 30);

        assertEquals(SelectLoginOrRegisterActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertFalse(UserManager.getInstance().isUserRunning());
        // restored starts true, so the wait ends only once autoLogin reports false, meaning no
        // login was restored.
        boolean[] restored = {true};
        UserManager.getInstance().autoLogin(result -> restored[0] = result);
        waitUntil(() -> !restored[0], 30);
    }
}
