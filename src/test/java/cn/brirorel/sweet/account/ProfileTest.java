/*
 * Edits each item of the personal page and checks where each change lands: in the server's profile
 * through serverProfile, in the locally held user info or profile, and on the page when it is
 * shown again. Most tests open the page with openPersonalPage, which keeps the controller so that
 * a pause and resume can make the page reread its items after an edit screen has finished. Each
 * test logs in its own phone number, so no test sees another's changes.
 */
package cn.brirorel.sweet.account;

import static cn.brirorel.sweet.SweetTestSupport.loginAs;
import static cn.brirorel.sweet.SweetTestSupport.registerAndActivate;
import static cn.brirorel.sweet.SweetTestSupport.startNext;
import static cn.brirorel.sweet.SweetTestSupport.waitUntil;
import static cn.brirorel.sweet.account.ProfileTestUsers.clickDialogItem;
import static cn.brirorel.sweet.account.ProfileTestUsers.serverProfile;
import static cn.brirorel.sweet.account.ProfileTestUsers.tap;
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
import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetTestSupport;
import cn.brirorel.sweet.activity.account.AvatarPreviewActivity;
import cn.brirorel.sweet.activity.account.PersonalPageActivity;
import cn.brirorel.sweet.activity.account.SettingAccountActivity;
import cn.brirorel.sweet.activity.account.SettingNickNameActivity;
import cn.brirorel.sweet.activity.account.SignatureEditActivity;
import cn.brirorel.sweet.activity.account.SpaceActivity;
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.model.AccountInfo;
import cn.brirorel.sweet.widget.ClearEditText;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The personal page (reached from the own space): nickname, account id, gender, birthday, signature and avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Kept from openPersonalPage so a test can pause and resume the same page after an edit.
     */
    private ActivityController<PersonalPageActivity> controller;
    /**
     * Set only once openPersonalPage has run; itemText reads from it.
     */
    private PersonalPageActivity page;

    @Before
    public void setUp() throws Exception {
        SweetTestSupport.server();
    }

    @After
    public void tearDown() {
        RunningUser.stop();
    }

    /**
     * Logs the number in with the shared test password, then builds and shows the personal page;
     * must run before itemText or controller is used.
     */
    private AccountInfo openPersonalPage(String phone) throws Exception {
        AccountInfo account = loginAs(phone, ProfileTestUsers.PASSWORD);
        controller = Robolectric.buildActivity(PersonalPageActivity.class).setup();
        page = controller.get();
        return account;
    }

    /**
     * Returns the whole text of the item's view, so tests check values with contains.
     */
    private String itemText(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void nickNameEditedFromThePersonalPageReachesTheServer() throws Exception {
        AccountInfo account = openPersonalPage("13911000001");

        tap(page.findViewById(R.id.nick_name_view));
        Activity edit = startNext(page);
        assertTrue(edit instanceof SettingNickNameActivity);
        ClearEditText field = edit.findViewById(R.id.profile_edit_text_layout);
        field.getHolder().editText.setText("Bob");
        tap(edit.findViewById(R.id.actionable_bar_right_action));
        waitUntil(edit::isFinishing, 10);

        assertEquals("Bob", serverProfile(account.getUserId()).get("name"));
        // The page is paused and resumed, as when returning from the edit screen, before its item
        // is read.
        controller.pause().resume();
        assertTrue(itemText(R.id.nick_name_view).contains("Bob"));
    }

    @Test
    public void nickNameCanBeSavedOnlyWhenNonEmptyAndChanged() throws Exception {
        openPersonalPage("13911000002");
        SettingNickNameActivity edit = Robolectric.buildActivity(SettingNickNameActivity.class).setup().get();
        ClearEditText field = edit.findViewById(R.id.profile_edit_text_layout);
        View save = edit.findViewById(R.id.actionable_bar_right_action);

        // The save action's enabled state follows the text after each change: enabled for "Carol",
        // disabled for empty text.
        field.getHolder().editText.setText("Carol");
        assertTrue(save.isEnabled());
        field.getHolder().editText.setText("");
        assertFalse(save.isEnabled());
    }

    @Test
    public void accountIdIsSetThroughAccountCustomiseAndATakenOneIsRefused() throws Exception {
        // A second account is registered so that its number 13911000013 exists on the server;
        // typed as an account id it must be refused as taken.
        registerAndActivate("13911000013", ProfileTestUsers.PASSWORD);
        AccountInfo account = openPersonalPage("13911000003");

        tap(page.findViewById(R.id.account_view));
        Activity edit = startNext(page);
        assertTrue(edit instanceof SettingAccountActivity);
        ClearEditText field = edit.findViewById(R.id.edit_account);
        field.getHolder().editText.setText("13911000013");
        tap(edit.findViewById(R.id.actionable_bar_right_action));
        // The refusal arrives as a toast that is awaited, and the edit screen must stay open.
        waitUntil(() -> ShadowToast.getLatestToast() != null, 10);
        assertEquals(edit.getString(R.string.msg_account_taken), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        field.getHolder().editText.setText("bob_the_great");
        tap(edit.findViewById(R.id.actionable_bar_right_action));
        waitUntil(edit::isFinishing, 10);
        // The accepted id is stored on the server as custom_account.
        assertEquals("bob_the_great", serverProfile(account.getUserId()).get("custom_account"));
        controller.pause().resume();
        assertTrue(itemText(R.id.account_view).contains("bob_the_great"));
    }

    @Test
    public void genderPickedInTheDialogIsSavedAndShown() throws Exception {
        AccountInfo account = openPersonalPage("13911000004");

        tap(page.findViewById(R.id.gender_view));
        clickDialogItem(page.getString(R.string.woman));
        waitUntil(() -> itemText(R.id.gender_view).contains(page.getString(R.string.woman)), 10);

        // Choosing woman stores sex 0 on the server and gender 0 in the local user info.
        assertEquals(0, ((Number) serverProfile(account.getUserId()).get("sex")).intValue());
        assertEquals(0, UserManager.getInstance().getUserInfo().getGender().getGender());
    }

    @Test
    public void birthdayPickedInTheDateDialogIsSavedAndShown() throws Exception {
        AccountInfo account = openPersonalPage("13911000005");

        tap(page.findViewById(R.id.birthday_view));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May and the date is shown and stored as
        // "1995-05-20".
        dialog.updateDate(1995, 4, 20);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> itemText(R.id.birthday_view).contains("1995-05-20"), 10);

        assertEquals("1995-05-20", serverProfile(account.getUserId()).get("birth"));
    }

    @Test
    public void signatureEditedFromThePersonalPageIsSavedAndShown() throws Exception {
        AccountInfo account = openPersonalPage("13911000006");

        tap(page.findViewById(R.id.signature_view));
        Activity edit = startNext(page);
        assertTrue(edit instanceof SignatureEditActivity);
        ClearEditText field = edit.findViewById(R.id.editText);
        field.getHolder().editText.setText("0123456789012345678901234567890123456789");
        // The field keeps at most 30 characters: the 40 typed are cut to 30.
        assertEquals(30, field.getText().length());
        field.getHolder().editText.setText("Hello there");
        tap(edit.findViewById(R.id.actionable_bar_right_action));
        waitUntil(edit::isFinishing, 10);

        assertEquals("Hello there", serverProfile(account.getUserId()).get("signature"));
        // The signature is also stored in the local profile, looked up by the user id as a long.
        assertEquals("Hello there", UserManager.getRunningComponent().getSettings().profileDao()
                .load((long) account.getUserId()).getSignature());
        controller.pause().resume();
        assertTrue(itemText(R.id.signature_view).contains("Hello there"));
    }

    @Test
    public void avatarPickedFromTheAlbumIsUploadedAndItsVersionSaved() throws Exception {
        AccountInfo account = openPersonalPage("13911000007");
        // An 8 by 8 PNG written to the cache dir is the picture the album returns.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        tap(page.findViewById(R.id.avatar_container));
        // Tapping the avatar asks for a picture through startActivityForResult; a result holding
        // the file's Uri is then delivered to the page as if picked.
        Intent album = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Waits for the local user info to hold avatar 1 after the upload, then checks the server
        // holds the same.
        waitUntil(() -> UserManager.getInstance().getUserInfo().getAvatar() == 1, 15);

        assertEquals(1, ((Number) serverProfile(account.getUserId()).get("avatar")).intValue());
    }

    @Test
    public void ownSpaceLeadsToThePersonalPage() throws Exception {
        AccountInfo account = loginAs("13911000009", ProfileTestUsers.PASSWORD);
        // Opening the space with the logged-in user's own id makes its right action lead to the
        // personal page.
        Intent own = new Intent(RuntimeEnvironment.getApplication(), SpaceActivity.class)
                .putExtra("KEY_USER_ID", account.getUserId());
        SpaceActivity space = Robolectric.buildActivity(SpaceActivity.class, own).setup().get();

        tap(space.findViewById(R.id.actionable_bar_right_action));

        assertTrue(startNext(space) instanceof PersonalPageActivity);
    }

    @Test
    public void avatarOpensFullScreenAndATapClosesIt() throws Exception {
        AccountInfo account = openPersonalPage("13911000008");

        tap(page.findViewById(R.id.avatar_view));
        Activity preview = startNext(page);
        assertTrue(preview instanceof AvatarPreviewActivity);
        // The preview gets the user id under USER_ID; the 0 default makes a missing extra fail.
        assertEquals(account.getUserId(), preview.getIntent().getIntExtra("USER_ID", 0));
        // The tap goes to the avatar's grandparent view, which closes the preview.
        tap(((View) preview.findViewById(R.id.avatar).getParent().getParent()));
        assertTrue(preview.isFinishing());
    }
}
