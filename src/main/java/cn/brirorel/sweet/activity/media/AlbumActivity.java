/*
 * Album picker screen launched for a result. On creation it asks for the external-storage write
 * permission and hands the outcome to an observer. showAlbumFragment fills the whole content area
 * with an album fragment, configured by the avatar flag from the launching intent. startForCapture
 * is start with that flag set to true.
 */
package cn.brirorel.sweet.activity.media;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.view.media.album.AlbumFragment;

public class AlbumActivity extends SweetBaseActivity {
    private static final String KEY_CAPTURE_AVATAR = "KEY_CAPTURE_AVATAR";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        com.tbruyelle.rxpermissions.RxPermissions.getInstance(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new AlbumActivityObserver(this));
    }

    final void showAlbumFragment() {
        final AlbumFragment albumFragment =
                AlbumFragment.newInstance(getIntent().getBooleanExtra(KEY_CAPTURE_AVATAR, false));
        // Committing with state loss allowed keeps the transaction from throwing if it runs after
        // the activity has saved its state.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, albumFragment)
                .commitAllowingStateLoss();
    }

    public static void start(Activity activity, boolean captureAvatar, int requestCode) {
        final Intent intent = new Intent(activity, AlbumActivity.class);
        intent.putExtra(KEY_CAPTURE_AVATAR, captureAvatar);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForCapture(Activity activity, int requestCode) {
        start(activity, true, requestCode);
    }
}
