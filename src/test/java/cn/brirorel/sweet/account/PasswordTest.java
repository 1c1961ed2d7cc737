/*
 * Drives the password screens under Robolectric against the test server: recovering a forgotten
 * password with a texted code, the refusals on the recovery and reset screens, and changing the
 * password while logged in. Each test checks the outcome on the server through passwordWorks, not
 * only on screen. A different phone number per test keeps the accounts apart. The tests move from
 * screen to screen with startNext, so the order of taps and waits in each test follows the order
 * the screens need.
 */
package cn.brirorel.sweet.account;

import static cn.brirorel.sweet.SweetTestSupport.loginAs;
import static cn.brirorel.sweet.SweetTestSupport.registerAndActivate;
import static cn.brirorel.sweet.SweetTestSupport.startNext;
import static cn.brirorel.sweet.SweetTestSupport.waitUntil;
import static cn.brirorel.sweet.account.LoginSteps.runCoreService;
import static cn.brirorel.sweet.account.LoginSteps.tap;
import static cn.brirorel.sweet.account.LoginSteps.text;
import static cn.brirorel.sweet.account.LoginSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetTestSupport;
import cn.brirorel.sweet.activity.MainActivity;
import cn.brirorel.sweet.activity.account.ForgetPasswordActivity;
import cn.brirorel.sweet.activity.account.LoginActivity;
import cn.brirorel.sweet.activity.account.ModifyPwdActivity;
import cn.brirorel.sweet.activity.account.ResetPasswordActivity;
import cn.brirorel.sweet.common.AccountType;
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.util.DigestUtils;
import cn.brirorel.sweet.widget.ClearEditText;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import sweet.server.SweetServer;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    /**
     * Calls the same server accessor the tests use, so it has run before any account is
     * registered.
     */
    @Before
    public void setUp() throws Exception {
        SweetTestSupport.server();
    }

    /**
     * Stops the running user after each test, so the next one starts with nobody logged in.
     */
    @After
    public void tearDown() {
        RunningUser.stop();
    }

    /**
     * Asks the server whether the number is accepted with the given plain password, blocking for
     * the first answer. The password is digested here the same way the tests digest it for
     * loginAs, so "secret1" here matches digest("secret1") given at registration.
     */
    private static boolean passwordWorks(String phone, String password) {
        return AppComponent.getInstance().apiService().activateWithPassword(phone, DigestUtils.digest(password),
                AccountType.PHONE_NUMBER, "86").toBlocking().first().isSuccess();
    }

    /**
     * The password fields on the change screen are ClearEditText widgets, so the text is set on
     * their inner edit field.
     */
    private static void typePassword(Activity activity, int id, String text) {
        ((ClearEditText) activity.findViewById(id)).getHolder().editText.setText(text);
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCodeAndTheNewOneLogsIn() throws Exception {
        SweetServer server = SweetTestSupport.server();
        loginAs("13922000021", DigestUtils.digest("secret1"));
        AppComponent.getInstance().downloadHelper().updateUserMap(Collections.singletonMap("name", "Erin")).toBlocking().first();
        RunningUser.stop();
        LoginActivity login = LoginTest.openLogin("13922000021");

        tap(login.findViewById(R.id.forget_password));
        Activity forget = startNext(login);
        assertTrue(forget instanceof ForgetPasswordActivity);
        assertEquals("13922000021", text(forget, R.id.phone_number));
        // The current code is kept so the wait below can tell when submitting has sent a new one;
        // without it the test could type a stale code.
        String before = server.verifyCode("13922000021");
        tap(forget.findViewById(R.id.submit));
        waitUntil(() -> !before.equals(server.verifyCode("13922000021")), 30);
        // No submit tap follows, because the screen finishes by itself once the correct code is
        // typed, which the next wait relies on.
        type(forget, R.id.verify_code, server.verifyCode("13922000021"));
        waitUntil(forget::isFinishing, 30);
        Activity reset = startNext(forget);
        assertTrue(reset instanceof ResetPasswordActivity);
        // The reset screen reuses the phone_number and verify_code ids for the new password and
        // its repeat, so both get "secret2".
        type(reset, R.id.phone_number, "secret2");
        type(reset, R.id.verify_code, "secret2");
        tap(reset.findViewById(R.id.submit));
        waitUntil(reset::isFinishing, 30);

        Activity again = startNext(reset);
        assertTrue(again instanceof LoginActivity);
        assertEquals("13922000021", text(again, R.id.account));
        type(again, R.id.password, "secret2");
        tap(again.findViewById(R.id.login));
        // Robolectric does not run started services by itself, so the login the tap requested is
        // carried through here before waiting for the screen to finish.
        runCoreService("CoreService.ACTION_LOGIN");
        waitUntil(again::isFinishing, 30);
        assertTrue(startNext(again) instanceof MainActivity);
        // After the reset the old password must be refused.
        assertFalse(passwordWorks("13922000021", "secret1"));
    }

    @Test
    public void resetMarksAnUnknownNumberAWrongCodeAndAMismatchedRepeat() throws Exception {
        SweetServer server = SweetTestSupport.server();
        registerAndActivate("13922000022", DigestUtils.digest("secret1"));
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();

        type(forget, R.id.phone_number, "13922000098");
        tap(forget.findViewById(R.id.submit));
        // 13922000098 is never registered, so submitting it shows the not-registered message
        // instead of sending a code.
        waitUntil(() -> forget.findViewById(R.id.invalid_number_view).getVisibility() == View.VISIBLE, 30);
        assertEquals(forget.getString(R.string.msg_error_no_register), text(forget, R.id.invalid_number_view));

        type(forget, R.id.phone_number, "13922000022");
        String before = server.verifyCode("13922000022");
        tap(forget.findViewById(R.id.submit));
        waitUntil(() -> !before.equals(server.verifyCode("13922000022")), 30);
        // Picks a code sure to differ from the real one: if the server sent "1234" the test types
        // "4321", otherwise it types "1234".
        String wrong = server.verifyCode("13922000022").equals("1234") ? "4321" : "1234";
        type(forget, R.id.verify_code, wrong);
        waitUntil(() -> forget.findViewById(R.id.invalid_code_view).getVisibility() == View.VISIBLE, 30);
        // A wrong code leaves the recovery screen open.
        assertFalse(forget.isFinishing());

        // The reset screen is opened directly with the phone number and country code as extras, so
        // the mismatch can be tried without first passing a code.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class)
                .putExtra("KEY_PHONE_NUMBER", "13922000022").putExtra("KEY_COUNTRY_CODE", "86");
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        type(reset, R.id.phone_number, "secret2");
        type(reset, R.id.verify_code, "secret3");
        tap(reset.findViewById(R.id.submit));
        // Read right after the tap with no wait, so the mismatch is shown as soon as the tap has
        // run.
        assertEquals(View.VISIBLE, reset.findViewById(R.id.invalid_code_view).getVisibility());
        // The refused reset left the old password in place.
        assertTrue(passwordWorks("13922000022", "secret1"));
    }

    @Test
    public void changedPasswordIsTheOneThatLogsIn() throws Exception {
        loginAs("13922000023", DigestUtils.digest("secret1"));
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();

        typePassword(modify, R.id.origin_pwd_view, "secret1");
        typePassword(modify, R.id.new_pwd_view, "secret2");
        typePassword(modify, R.id.new_again_pwd_view, "secret2");
        // The clear button of the focused field sits at its end, centred.
        ClearEditText field = modify.findViewById(R.id.new_again_pwd_view);
        // Focusing the field shows its clear button; idling the main looper lets layout place it
        // before its bounds are read.
        field.getHolder().editText.requestFocus();
        ShadowLooper.idleMainLooper();
        View clear = field.getHolder().clearView;
        assertEquals(View.VISIBLE, clear.getVisibility());
        // A right edge equal to the field's width puts the button at the end; top plus bottom
        // equal to the height centres it, e.g. a 48 px field with the button from 12 to 36.
        assertEquals(field.getWidth(), clear.getRight());
        assertEquals(field.getHeight(), clear.getTop() + clear.getBottom());
        tap(modify.findViewById(R.id.actionable_bar_right_action));
        waitUntil(modify::isFinishing, 30);

        assertTrue(passwordWorks("13922000023", "secret2"));
        // The new password logs in and the old one no longer does.
        assertFalse(passwordWorks("13922000023", "secret1"));
    }

    @Test
    public void changeIsRefusedForAWrongOldPasswordAndAMismatchedRepeat() throws Exception {
        loginAs("13922000024", DigestUtils.digest("secret1"));
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();

        typePassword(modify, R.id.origin_pwd_view, "secret1");
        typePassword(modify, R.id.new_pwd_view, "secret2");
        typePassword(modify, R.id.new_again_pwd_view, "secret3");
        tap(modify.findViewById(R.id.actionable_bar_right_action));
        // The mismatch toast is read right after the tap, without waiting, so it comes from a
        // check on the screen itself.
        assertEquals(modify.getString(R.string.toast_pwd_no_match), ShadowToast.getTextOfLatestToast());

        // Second attempt: the repeat now matches "secret2" still held by new_pwd_view, but the old
        // password is wrong, so the refusal comes back from the server and its toast is awaited.
        typePassword(modify, R.id.origin_pwd_view, "secret9");
        typePassword(modify, R.id.new_again_pwd_view, "secret2");
        tap(modify.findViewById(R.id.actionable_bar_right_action));
        waitUntil(() -> modify.getString(R.string.toast_pwd_wrong).equals(ShadowToast.getTextOfLatestToast()), 30);

        assertFalse(modify.isFinishing());
        // Neither refused change touched the stored password.
        assertTrue(passwordWorks("13922000024", "secret1"));
    }
}
