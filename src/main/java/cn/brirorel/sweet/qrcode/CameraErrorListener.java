package cn.brirorel.sweet.qrcode;

import android.content.DialogInterface;

/**
 * Closes the scan screen when the camera error dialog is confirmed or cancelled.
 */
final class CameraErrorListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    private final CaptureActivity activity;

    CameraErrorListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
