/*
 * Checks the phone-contacts route to new friends under Robolectric. Contacts put into
 * PhoneContactsProvider are read by the app and matched against accounts on the test server. They
 * are then listed with a registered or unregistered mark, always as seen by the last account
 * newUser made, which stays logged in. Before each test the provider is registered and its static
 * list emptied, and after each the running user is stopped.
 */
package cn.brirorel.sweet.friend;

import static cn.brirorel.sweet.SweetTestSupport.startNext;
import static cn.brirorel.sweet.friend.FriendTestSupport.newUser;
import static cn.brirorel.sweet.friend.FriendTestSupport.openClickGuard;
import static cn.brirorel.sweet.friend.FriendTestSupport.shownDialog;
import static cn.brirorel.sweet.friend.FriendTestSupport.texts;
import static cn.brirorel.sweet.friend.FriendTestSupport.viewWithText;
import static cn.brirorel.sweet.friend.FriendTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetTestSupport;
import cn.brirorel.sweet.activity.friend.AddFriendActivity;
import cn.brirorel.sweet.activity.friend.AddFriendGuideActivity;
import cn.brirorel.sweet.activity.friend.AddFriendListActivity;
import cn.brirorel.sweet.activity.friend.ContactListActivity;
import cn.brirorel.sweet.activity.friend.NewFriendActivity;
import cn.brirorel.sweet.core.ContactsSyncManager;
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.core.UserManager;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    @Before
    public void setUp() throws Exception {
        SweetTestSupport.server();
        openClickGuard();
        // Registered under the authority of the platform's contacts provider, so the app's
        // phone-number queries are answered from PHONES.
        Robolectric.setupContentProvider(PhoneContactsProvider.class, "com.android.contacts");
        // PHONES is static and outlives each test in this process; without this, an earlier test's
        // contacts would show up here.
        PhoneContactsProvider.PHONES.clear();
    }

    @After
    public void tearDown() {
        RunningUser.stop();
    }

    @Test
    public void allowedContactsAreMatchedWithUsersAndListed() throws Exception {
        newUser("13512000051", "Nora");
        // Stored with spaces but expected below as plain digits, and the next contact's dashed
        // number is expected without dashes.
        PhoneContactsProvider.add(1, "Nora Cell", "135 1200 0051");
        PhoneContactsProvider.add(2, "Uncle Joe", "139-0000-0000");
        newUser("13512000052", "Olga");
        // With the permission already held, the guide's next button goes on without a denial.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        AddFriendActivity hub = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        hub.findViewById(R.id.phone_contact).performClick();
        Activity guide = startNext(hub);
        assertTrue(guide instanceof AddFriendGuideActivity);
        guide.findViewById(R.id.btn_next).performClick();
        Activity matched = startNext(guide);
        assertTrue(matched instanceof AddFriendListActivity);
        View list = matched.findViewById(R.id.list_view);
        // waitFor compares the whole flat list of visible texts, so row order and text order both
        // count. The registered contact shows its digits, the add label and a registered mark; the
        // other shows its digits and an unregistered mark only.
        waitFor(Arrays.asList("Nora Cell", "13512000051", "添加", "已注册", "Uncle Joe", "13900000000", "未注册"),
                () -> texts(list), 10);

        // A second tap on the same hub entry is expected to skip the guide and open the contact
        // list itself.
        hub.findViewById(R.id.phone_contact).performClick();
        Activity contacts = startNext(hub);
        assertEquals(ContactListActivity.class, contacts.getClass());
        // Unlike the matched list, the unregistered contact here also carries the invite label.
        waitFor(Arrays.asList("Nora Cell", "13512000051", "添加", "已注册", "Uncle Joe", "13900000000", "邀请", "未注册"),
                () -> texts(contacts.findViewById(R.id.stick_list_view)), 10);
    }

    @Test
    public void registeredContactIsOfferedAsNewFriendAndAskedFromTheList() throws Exception {
        newUser("13512000111", "Pia");
        PhoneContactsProvider.add(7, "Pia Mobile", "13512000111");
        PhoneContactsProvider.add(8, "Quentin", "13712345678");
        newUser("13512000112", "Ria");
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // No guide runs in this test, so the granted flag is set and the sync started by hand on
        // the running user's manager.
        ContactsSyncManager sync = UserManager.getRunningComponent().getContactManager();
        sync.setPermissionGranted(true);
        sync.triggerSync(true);

        ContactListActivity contacts = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        View list = contacts.findViewById(R.id.stick_list_view);
        waitFor(Arrays.asList("Pia Mobile", "13512000111", "添加", "已注册", "Quentin", "13712345678", "邀请", "未注册"),
                () -> texts(list), 10);

        NewFriendActivity requests = Robolectric.buildActivity(NewFriendActivity.class).setup().get();
        RecyclerView rows = requests.findViewById(R.id.recycler_view);
        // Null while the row count is not one never equals the list, so this waits for exactly one
        // request row. That row holds the name, an empty text, the contact label and the add
        // label.
        waitFor(Arrays.asList("Pia", "", "手机联系人：Pia Mobile", "添加"), () -> rows.getChildCount() == 1 ? texts(rows.getChildAt(0)) : null, 10);

        // viewWithText takes the first match in depth-first order, the registered contact's add
        // label, since the other row shows the invite label instead.
        viewWithText(list, "添加").performClick();
        shownDialog().findViewById(R.id.positiveButton).performClick();
        waitFor("好友请求已发送", ShadowToast::getTextOfLatestToast, 10);
    }

    @Test
    public void refusedContactsPermissionKeepsTheGuide() throws Exception {
        newUser("13512000121", "Sia");
        AddFriendGuideActivity guide = Robolectric.buildActivity(AddFriendGuideActivity.class).setup().get();
        guide.findViewById(R.id.btn_next).performClick();
        // RxPermissions asks through a headless fragment under this tag; handing it a denial acts
        // as a refused system prompt.
        Fragment asking = guide.getFragmentManager().findFragmentByTag("RxPermissions");
        asking.onRequestPermissionsResult(42, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals("没有读取通讯录的权限", ShadowToast.getTextOfLatestToast());
        assertFalse(guide.isFinishing());
        assertFalse(UserManager.getRunningComponent().getContactManager().isPermissionGranted());
    }
}
