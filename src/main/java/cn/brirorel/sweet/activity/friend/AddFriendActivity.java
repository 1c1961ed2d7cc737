package cn.brirorel.sweet.activity.friend;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.model.NewFriendInfo;
import cn.brirorel.sweet.qrcode.CaptureActivity;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import cn.brirorel.sweet.widget.IconButton;
import cn.brirorel.sweet.widget.SimpleTextItem;

import com.tbruyelle.rxpermissions.RxPermissions;

/**
 * The add-friend hub: search a user, add from the phone contacts, scan a QR code, and the user's own QR code.
 */
public class AddFriendActivity extends SweetBaseActivity
{
    IconButton mSearchView;
    SimpleTextItem mMaybeKnow;
    SimpleTextItem mWechatFriend;
    SimpleTextItem mQqFriend;
    ImageView mQRImageView;
    ActionableTitleBar mTitleBar;

    public static void start(Context context)
    {
        Intent intent = new Intent(context, AddFriendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);

        ButterKnife.bind(this);

        mTitleBar.setActivityBackAction(this);
        mTitleBar.setTitle(R.string.friend_title_add);

        loadQrCode();
    }

    /**
     * The same code as MyQrCodeActivity shows, sized to the image view's fixed width.
     */
    private void loadQrCode()
    {
        int size = mQRImageView.getLayoutParams().width;

        NewFriendInfo friend = new NewFriendInfo();
        friend.setFriendId(UserManager.getInstance().getCurrentUid());
        friend.setRemark("");
        friend.setUserId(UserManager.getInstance().getCurrentUid());

        rx.Observable.just(friend)
              .map(AddFriendCallback.create(this, friend, size))
              .compose(bindToLifecycle())
              .subscribeOn(RxSchedulers.io())
              .observeOn(RxSchedulers.mainThread())
              .subscribe(AddFriendBitmapAction.create(this), AddFriendErrorConsumer.create(this));
    }

    void onClick(View view)
    {
        SearchFriendActivity.start(this, view);
    }

    /**
     * Once reading the contacts is allowed this shows them; before that the guide asks for it.
     */
    void onContactClick()
    {
        if (UserManager.getRunningComponent().getContactManager().isPermissionGranted())
        {
            ContactListActivity.start(this);
        }
        else
        {
            AddFriendGuideActivity.start(this);
        }
    }

    /**
     * The scanner opens once the camera permission is answered; without it the scanner reports the camera error.
     */
    void onQRFriendClick()
    {
        RxPermissions.getInstance(this)
              .request(Manifest.permission.CAMERA)
              .compose(this.<Boolean>bindUntilDestroy())
              .subscribe(granted -> CaptureActivity.start(this));
    }

    Bitmap createQrBitmap(NewFriendInfo friend, int size, NewFriendInfo friend1)
    {
        return MyQrCodeActivity.createQrBitmap(friend, size, friend1);
    }

    /**
     * A failed encode arrives as null and leaves the image empty.
     */
    void showQrCode(Bitmap bitmap)
    {
        if (bitmap != null)
        {
            mQRImageView.setImageBitmap(bitmap);
        }
    }

    void handleError(Throwable throwable)
    {
    }
}
