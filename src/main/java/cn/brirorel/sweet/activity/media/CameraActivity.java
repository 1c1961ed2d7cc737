/*
 * Camera screen that requests the camera permission on creation and passes the outcome to
 * CameraResultCallback. showCameraFragment fills the content area with a camera fragment built
 * from the intent's avatar flag.
 */
package cn.brirorel.sweet.activity.media;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.view.media.CameraFragment;

public class CameraActivity extends SweetBaseActivity {

    private static final String KEY_CAPTURE_AVATAR = "KEY_CAPTURE_AVATAR";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        com.tbruyelle.rxpermissions.RxPermissions.getInstance(this)
                .request(Manifest.permission.CAMERA)
                .subscribe(new CameraResultCallback(this));
    }

    final void showCameraFragment() {
        final boolean captureAvatar = getIntent().getBooleanExtra(KEY_CAPTURE_AVATAR, false);
        // Committing with state loss allowed avoids an exception if this runs after state is
        // saved.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, CameraFragment.newInstance(captureAvatar))
                .commitAllowingStateLoss();
    }

    public static void start(Fragment fragment, int requestCode, boolean captureAvatar) {
        Intent intent = new Intent(fragment.getActivity(), CameraActivity.class);
        intent.putExtra(KEY_CAPTURE_AVATAR, captureAvatar);
        // Launched from a fragment, so the result returns to that fragment's onActivityResult with
        // requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }
}
