/*
 * Covers getting into the app: password login on LoginActivity, QQ and WeChat sign-up and return,
 * the country code picker and the agreement page. A login taps the screen, runs the
 * CoreService.ACTION_LOGIN request by hand through runCoreService, waits for the screen to finish,
 * and checks the next screen, which is PersonalProfileActivity for the accounts made here. QQ and
 * WeChat identities are set per test with Tencent.setIdentity and UMShareAPI.setWeixinIdentity.
 * They are cleared in tearDown together with the running user.
 */
package cn.brirorel.sweet.account;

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
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetTestSupport;
import cn.brirorel.sweet.activity.SelectLoginOrRegisterActivity;
import cn.brirorel.sweet.activity.account.AgreementActivity;
import cn.brirorel.sweet.activity.account.CountryCodeSelectActivity;
import cn.brirorel.sweet.activity.account.LoginActivity;
import cn.brirorel.sweet.activity.account.PersonalProfileActivity;
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.util.DigestUtils;
import cn.brirorel.sweet.widget.SearchView;

import com.tencent.tauth.Tencent;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() throws Exception {
        SweetTestSupport.server();
    }

    @After
    public void tearDown() {
        Tencent.setIdentity(null, null, 0, null, null, null);
        UMShareAPI.setWeixinIdentity(null, null, 0, null, null, 0, null);
        RunningUser.stop();
    }

    /**
     * Opens the login screen with the phone number passed in the KEY_PHONE_NUMBER extra; the
     * country test passes an empty string.
     */
    static LoginActivity openLogin(String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("KEY_PHONE_NUMBER", phone);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void passwordLoginOfANewUserLeadsToTheProfileScreen() throws Exception {
        // Registers with the digest of "secret1", while the user types the plain "secret1" on the
        // login screen.
        registerAndActivate("13922000001", DigestUtils.digest("secret1"));
        LoginActivity login = openLogin("13922000001");

        type(login, R.id.password, "secret1");
        tap(login.findViewById(R.id.login));
        runCoreService("CoreService.ACTION_LOGIN");
        waitUntil(login::isFinishing, 30);

        // A newly registered account lands on the profile screen after login.
        assertTrue(startNext(login) instanceof PersonalProfileActivity);
    }

    @Test
    public void wrongPasswordAndUnknownNumberShowTheirErrors() throws Exception {
        registerAndActivate("13922000002", DigestUtils.digest("secret1"));
        LoginActivity login = openLogin("13922000002");

        // The wrong password shows invalid_password_view with msg_error_pwd, and the screen stays
        // open for the next try.
        type(login, R.id.password, "secret2");
        tap(login.findViewById(R.id.login));
        waitUntil(() -> login.findViewById(R.id.invalid_password_view).getVisibility() == View.VISIBLE, 30);
        assertEquals(login.getString(R.string.msg_error_pwd), text(login, R.id.invalid_password_view));

        // Replacing the account with a number never registered shows invalid_number_view instead,
        // and the screen still does not finish.
        type(login, R.id.account, "13922000099");
        type(login, R.id.password, "secret1");
        tap(login.findViewById(R.id.login));
        waitUntil(() -> login.findViewById(R.id.invalid_number_view).getVisibility() == View.VISIBLE, 30);
        assertEquals(login.getString(R.string.msg_error_no_register), text(login, R.id.invalid_number_view));
        assertFalse(login.isFinishing());
    }

    @Test
    public void qqLoginSignsUpAndBringsTheQqNameToTheProfileScreen() throws Exception {
        SelectLoginOrRegisterActivity select = Robolectric.buildActivity(SelectLoginOrRegisterActivity.class).setup().get();

        tap(select.findViewById(R.id.qq_view));
        // With no QQ identity set yet, the first tap ends in the qu_xiao_le_shou_quan toast
        // instead of a login.
        waitUntil(() -> ShadowToast.getLatestToast() != null, 30);
        assertEquals(select.getString(R.string.qu_xiao_le_shou_quan), ShadowToast.getTextOfLatestToast());

        // Writes a 64 by 64 PNG to a temporary file and hands its file URI to the QQ identity as
        // the picture.
        File picture = File.createTempFile("qq-avatar", ".png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Tencent.setIdentity("qq-open-13922", "qq-token", 7776000, "Penguin", "男", Uri.fromFile(picture).toString());
        tap(select.findViewById(R.id.qq_view));
        runCoreService("CoreService.ACTION_LOGIN");
        waitUntil(select::isFinishing, 30);

        Activity profile = startNext(select);
        assertTrue(profile instanceof PersonalProfileActivity);
        assertEquals("Penguin", text(profile, R.id.name));
        // The QQ gender "男" arrives preselected as man_select.
        assertEquals(R.id.man_select, ((RadioGroup) profile.findViewById(R.id.group)).getCheckedRadioButtonId());
        // Confirming the date picker as it opens fills the birthday, after which the complete
        // button shows.
        tap(profile.findViewById(R.id.birthday));
        tap(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> profile.findViewById(R.id.complete).getVisibility() == View.VISIBLE, 30);
    }

    @Test
    public void returningQqUserLogsInAsTheSameUser() throws Exception {
        Tencent.setIdentity("qq-open-13922005", "qq-token", 7776000, "Puffin", "女", "");
        LoginSteps.logInWithQq();
        // Keeps the uid the first QQ login created, then logs out to log in again with the same
        // identity.
        int uid = UserManager.getInstance().getCurrentUid();
        RunningUser.stop();

        SelectLoginOrRegisterActivity again = LoginSteps.logInWithQq();

        assertEquals(uid, UserManager.getInstance().getCurrentUid());
        // The second login still lands on the profile screen.
        assertTrue(startNext(again) instanceof PersonalProfileActivity);
    }

    @Test
    public void weChatLoginSignsUpAndBringsTheWeChatNameToTheProfileScreen() throws Exception {
        SelectLoginOrRegisterActivity select = Robolectric.buildActivity(SelectLoginOrRegisterActivity.class).setup().get();
        UMShareAPI.setWeixinIdentity("wx-open-13922", "wx-token", 7200, "wx-refresh", "Panda", 2, "");

        tap(select.findViewById(R.id.wechat_view));
        runCoreService("CoreService.ACTION_LOGIN");
        waitUntil(select::isFinishing, 30);

        Activity profile = startNext(select);
        assertTrue(profile instanceof PersonalProfileActivity);
        assertEquals("Panda", text(profile, R.id.name));
    }

    @Test
    public void countryPickedOnTheLoginScreenIsShownThere() throws Exception {
        LoginActivity login = openLogin("");

        tap(login.findViewById(R.id.country_code));
        // The country code tap starts the picker for a result; Robolectric records the request, so
        // the picker is built from that same intent.
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        CountryCodeSelectActivity picker = Robolectric.buildActivity(CountryCodeSelectActivity.class, request).setup().get();
        ListView list = picker.findViewById(R.id.select_country_listview);
        // The country list loads asynchronously; more than 100 entries means it has loaded.
        waitUntil(() -> list.getAdapter().getCount() > 100, 30);
        SearchView search = picker.findViewById(R.id.search_view);
        ((android.widget.EditText) search.getChildAt(0)).setText("France");
        // Advances the main looper by a second so the filter runs, leaving one match.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);

        assertTrue(picker.isFinishing());
        // Hands the picker's result back to the login screen by hand, which then shows the code
        // 33.
        shadowOf(login).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(text(login, R.id.country_code).contains("33"));
    }

    @Test
    public void agreementOpensItsPageFromTheLoginChoice() throws Exception {
        SelectLoginOrRegisterActivity select = Robolectric.buildActivity(SelectLoginOrRegisterActivity.class).setup().get();

        tap(select.findViewById(R.id.agreement_view));
        Activity agreement = startNext(select);

        assertTrue(agreement instanceof AgreementActivity);
        String url = shadowOf((android.webkit.WebView) agreement.findViewById(R.id.web_content)).getLastLoadedUrl();
        // The agreement page is loaded from the app's assets, and the asset must exist and not be
        // empty.
        assertEquals("file:///android_asset/important_protocol_chs.html", url);
        try (InputStream page = agreement.getAssets().open("important_protocol_chs.html")) {
            assertTrue(page.read() != -1);
        }
    }
}
