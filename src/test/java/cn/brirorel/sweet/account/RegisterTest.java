/*
 * Robolectric tests that drive account sign-up against the test server: the register screen, the
 * code screen filled from a simulated SMS broadcast, the redirect of an already registered number
 * to login, and the first profile upload. Each step that waits on the server is followed by a
 * waitUntil poll with a limit of 30 before anything is asserted, because the screens update after
 * their requests return. Screens are chained by reading the intent the previous activity launched,
 * through startNext or nextStarted. The running user is stopped after each test, so one test's
 * session never carries into the next.
 */
package cn.brirorel.sweet.account;

import static cn.brirorel.sweet.SweetTestSupport.loginAs;
import static cn.brirorel.sweet.SweetTestSupport.registerAndActivate;
import static cn.brirorel.sweet.SweetTestSupport.startNext;
import static cn.brirorel.sweet.SweetTestSupport.waitUntil;
import static cn.brirorel.sweet.account.LoginSteps.confirmDialog;
import static cn.brirorel.sweet.account.LoginSteps.nextStarted;
import static cn.brirorel.sweet.account.LoginSteps.runCoreService;
import static cn.brirorel.sweet.account.LoginSteps.smsReceived;
import static cn.brirorel.sweet.account.LoginSteps.tap;
import static cn.brirorel.sweet.account.LoginSteps.text;
import static cn.brirorel.sweet.account.LoginSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetTestSupport;
import cn.brirorel.sweet.activity.MainActivity;
import cn.brirorel.sweet.activity.SelectLoginOrRegisterActivity;
import cn.brirorel.sweet.activity.account.CodeConfirmActivity;
import cn.brirorel.sweet.activity.account.LoginActivity;
import cn.brirorel.sweet.activity.account.PersonalProfileActivity;
import cn.brirorel.sweet.activity.account.RegisterActivity;
import cn.brirorel.sweet.common.AccountType;
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.model.AccountInfo;
import cn.brirorel.sweet.util.DigestUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sweet.server.SweetServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @Before
    public void setUp() throws Exception {
        // Fetches the shared test server before any screen is built, so the screens' requests have
        // a server to reach; the returned instance is not kept.
        SweetTestSupport.server();
    }

    @After
    public void tearDown() {
        // Ends any session a test opened, so the next test's login or registration starts with no
        // running user.
        RunningUser.stop();
    }

    /**
     * Builds a fresh register screen through its whole lifecycle, types the number and password,
     * and taps submit. It does not wait for the reply: the caller polls for the toast or the next
     * intent.
     */
    private static RegisterActivity fillRegistration(String phone, String password) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.number, phone);
        type(register, R.id.pwd, password);
        tap(register.findViewById(R.id.submit));
        return register;
    }

    @Test
    public void registrationWithTheTextedCodeLeadsToOneProfileScreen() throws Exception {
        // Starts from the login-or-register choice, so the path into the register screen is tested
        // too, not just the screen itself.
        SelectLoginOrRegisterActivity select = Robolectric.buildActivity(SelectLoginOrRegisterActivity.class).setup().get();
        tap(select.findViewById(R.id.register_view));
        RegisterActivity register = (RegisterActivity) startNext(select);
        type(register, R.id.number, "13922000011");
        type(register, R.id.pwd, "secret1");
        tap(register.findViewById(R.id.submit));
        // The server's reply to submit shows a dialog; confirming it is what starts the code
        // screen read on the next line.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null, 30);
        confirmDialog();
        CodeConfirmActivity confirm = (CodeConfirmActivity) startNext(register);
        SweetServer server = SweetTestSupport.server();
        // The server records the code it issued for each number, so polling for it shows that the
        // code screen's request has arrived.
        waitUntil(() -> server.verifyCode("13922000011") != null, 30);

        String code = server.verifyCode("13922000011");
        // Simulates the incoming SMS with the real code inside other text; the wait on the next
        // line checks that the screen pulled exactly that code into its field.
        RuntimeEnvironment.getApplication().sendBroadcast(smsReceived("10690001", "Sweet: your code is " + code + ", valid 10 min"));
        waitUntil(() -> text(confirm, R.id.code).equals(code), 30);
        // Runs the core service with the login action, after which the code screen is expected to
        // finish on its own.
        runCoreService("CoreService.ACTION_LOGIN");
        waitUntil(confirm::isFinishing, 30);

        assertTrue(startNext(confirm) instanceof PersonalProfileActivity);
        // The login choice and the register screen below leave the login to the screen that asked for it.
        assertEquals(null, nextStarted(confirm));
        // A blocking call with the digested password, the phone account type and country code 86
        // must succeed, showing the server accepts the credentials set up through the screens.
        assertTrue(AppComponent.getInstance().apiService().activateWithPassword("13922000011", DigestUtils.digest("secret1"),
                AccountType.PHONE_NUMBER, "86").toBlocking().first().isSuccess());
    }

    @Test
    public void aRegisteredNumberIsSentToTheLoginScreen() throws Exception {
        // Creates and activates the account first, so the registration below uses a number the
        // server already knows.
        registerAndActivate("13922000012", DigestUtils.digest("secret1"));

        RegisterActivity register = fillRegistration("13922000012", "secret1");
        // The toast marks that the screen has handled the server's answer; only then are the
        // launched intent and the toast text checked.
        waitUntil(() -> ShadowToast.getLatestToast() != null, 30);

        Intent next = nextStarted(register);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13922000012", next.getStringExtra("KEY_PHONE_NUMBER"));
        assertEquals(register.getString(R.string.gai_shou_ji_hao_ma_yzcqzjdl), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongCodeIsMarkedAndKept() throws Exception {
        // Builds the code screen directly with the extras the register screen would pass: number,
        // country code and digested password.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CodeConfirmActivity.class);
        intent.putExtra("KEY_PHONE_NUMBER", "13922000013");
        intent.putExtra("KEY_COUNTRY_CODE", "86");
        intent.putExtra("KEY_PASSWORD", DigestUtils.digest("secret1"));
        CodeConfirmActivity confirm = Robolectric.buildActivity(CodeConfirmActivity.class, intent).setup().get();
        SweetServer server = SweetTestSupport.server();
        waitUntil(() -> server.verifyCode("13922000013") != null, 30);
        // Picks a code that cannot match the issued one: "1234", unless that is the real code, in
        // which case "4321". An issued "5678" gives "1234"; an issued "1234" gives "4321".
        String wrong = server.verifyCode("13922000013").equals("1234") ? "4321" : "1234";
        // Waits for the next button to be disabled, the screen's state while it waits for a code,
        // before typing.
        waitUntil(() -> !confirm.findViewById(R.id.next).isEnabled(), 30);

        type(confirm, R.id.code, wrong);
        waitUntil(() -> confirm.findViewById(R.id.invalid_code_view).getVisibility() == View.VISIBLE, 30);

        // The rejected code stays in the field and the screen stays open, so the user can correct
        // it.
        assertEquals(wrong, text(confirm, R.id.code));
        assertTrue(!confirm.isFinishing());
    }

    @Test
    public void firstProfileReachesTheServerAndOpensTheMainScreen() throws Exception {
        AccountInfo account = loginAs("13922000014", "secret1");
        PersonalProfileActivity profile = Robolectric.buildActivity(PersonalProfileActivity.class).setup().get();

        type(profile, R.id.name, "Daisy");
        // Choosing a sex raises a dialog that has to be confirmed before the birthday can be
        // picked.
        tap(profile.findViewById(R.id.woman_select));
        confirmDialog();
        tap(profile.findViewById(R.id.birthday));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so (2000, 2, 5) is 5 March 2000, which the server later
        // returns as "2000-03-05".
        picker.updateDate(2000, 2, 5);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        tap(profile.findViewById(R.id.avatar));
        // The avatar tap starts an activity for a result; keeping its intent lets receiveResult
        // answer that same request.
        Intent album = shadowOf(profile).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("avatar", ".png");
        try (OutputStream out = new FileOutputStream(photo)) {
            // Writes a real 64x64 PNG, so the screen can decode an image at the returned Uri.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.complete).getVisibility());

        tap(profile.findViewById(R.id.complete));
        String failed = profile.getString(R.string.msg_error_profile);
        // Stops waiting on either outcome: the screen finishing on success, or the button showing
        // the profile error. A failed upload then fails at the assert below instead of running to
        // the time limit.
        waitUntil(() -> profile.isFinishing() || failed.equals(text(profile, R.id.complete)), 30);
        assertTrue(profile.isFinishing());

        assertEquals(MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> saved = AppComponent.getInstance().downloadHelper().getUserInfoMap(account.getUserId(), 0)
                .toBlocking().first().getData();
        assertEquals("Daisy", saved.get("name"));
        assertEquals("2000-03-05", saved.get("birth"));
        // sex is read through Number so that any numeric type from the response compares; 0 is
        // what the server holds after the woman option was chosen.
        assertEquals(0, ((Number) saved.get("sex")).intValue());
    }
}
