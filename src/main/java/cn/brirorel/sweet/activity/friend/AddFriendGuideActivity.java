/*
 * Asks for the contacts permission when the user confirms, and records the answer with the contact
 * sync manager. On a grant it starts a sync, opens AddFriendListActivity and closes itself; on a
 * refusal it stays open and shows a toast.
 */
package cn.brirorel.sweet.activity.friend;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.core.ContactsSyncManager;
import cn.brirorel.sweet.core.ToastUtil;
import cn.brirorel.sweet.core.UserManager;

import com.tbruyelle.rxpermissions.RxPermissions;

/**
 * Asks before the phone contacts are matched with users. On consent and READ_CONTACTS granted the permission is
 * recorded for the contact sync, which then starts, and the matched contacts are shown.
 */
public class AddFriendGuideActivity extends SweetBaseActivity
{
    public static void start(Context context)
    {
        Intent intent = new Intent(context, AddFriendGuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend_guide);

        ButterKnife.bind(this);
    }

    void onConfirmClick()
    {
        RxPermissions.getInstance(this)
              .request(Manifest.permission.READ_CONTACTS)
              .compose(this.<Boolean>bindUntilDestroy())
              .subscribe(this::onPermissionResult);
    }

    void onPermissionResult(Boolean granted)
    {
        ContactsSyncManager contactManager = UserManager.getRunningComponent().getContactManager();
        // Stored on a denial too; AddFriendActivity.onContactClick reads this flag to choose
        // between the contact list and this guide.
        contactManager.setPermissionGranted(granted);
        if (granted)
        {
            contactManager.triggerSync(true);
            AddFriendListActivity.start(this);
            // Finishing here means Back from the contact list skips this guide.
            finish();
        }
        else
        {
            ToastUtil.showShort(R.string.friend_msg_no_contact_permission);
        }
    }
}
