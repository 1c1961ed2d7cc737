/*
 * Shows a QR code for the signed-in user. loadQrCode builds a NewFriendInfo that carries the
 * current uid as both friend id and user id, with an empty remark. It maps that info to a bitmap
 * off the main thread and shows the result through showQrCode. A null bitmap ends the screen with
 * a toast.
 */
package cn.brirorel.sweet.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.core.ToastUtil;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.model.NewFriendInfo;
import cn.brirorel.sweet.qrcode.QrCodeContent;
import cn.brirorel.sweet.qrcode.encoder.QrCodeWriter;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.widget.ActionableTitleBar;

public class MyQrCodeActivity extends SweetBaseActivity
{
    private static final String TAG = "MyQrCodeActivity";

    private ImageView qrCodeView;

    public static void start(Context context)
    {
        Intent intent = new Intent(context, MyQrCodeActivity.class);
        // FLAG_ACTIVITY_NO_HISTORY keeps this screen off the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_qr_code);
        qrCodeView = (ImageView) findViewById(R.id.qr_code);

        ActionableTitleBar titleBar = (ActionableTitleBar) findViewById(R.id.action_bar);
        titleBar.setActivityBackAction(this);
        titleBar.setTitle(R.string.friend_title_my_qr_code);

        loadQrCode();
    }

    private void loadQrCode()
    {
        // The bitmap size is the view's layout width in pixels, so the qr_code view needs an
        // explicit width in its layout.
        int size = qrCodeView.getLayoutParams().width;

        NewFriendInfo friend = new NewFriendInfo();
        friend.setFriendId(UserManager.getInstance().getCurrentUid());
        friend.setRemark("");
        friend.setUserId(UserManager.getInstance().getCurrentUid());

        rx.Observable.just(friend)
              .map(NewFriendInfoMapper.create(friend, size))
              .compose(bindToLifecycle())
              .subscribeOn(RxSchedulers.io())
              .observeOn(RxSchedulers.mainThread())
              .subscribe
                    (
                          QrCodeBitmapAction.create(this),
                          QrCodeErrorAction.getInstance()
                    );
    }

    static Bitmap createQrBitmap(NewFriendInfo friend, int size, NewFriendInfo friend1)
    {
        // QrCodeContent.encode turns the friend info into a string, which QrCodeWriter draws as a
        // QR_CODE bitmap of the given size.
        String content = QrCodeContent.encode(friend);
        Bitmap bitmap = null;

        QrCodeWriter writer = new QrCodeWriter(content, BarcodeFormat.QR_CODE, size);
        try
        {
            // A WriterException is swallowed and null is returned, which showQrCode treats as a
            // failure.
            bitmap = writer.createBitmap();
        }
        catch (WriterException e)
        {
            // 生成失败时返回 null
        }
        return bitmap;
    }

    static void handleError(Throwable error)
    {
    }

    void showQrCode(Bitmap map)
    {
        // A null bitmap means generation failed, so the user sees a load-failure toast and the
        // activity finishes instead of showing an empty view.
        if (map == null)
        {
            ToastUtil.showShort(R.string.msg_error_load_fail);
            finish();
            return;
        }
        qrCodeView.setImageBitmap(map);
    }
}
