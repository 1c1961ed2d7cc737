/*
 * Subscriber for the Bitmap captured from a recording. On a value it closes the guide dialog, then
 * either opens the picture preview screen or reports a too-short recording and deletes the video
 * file. Both completion and error re-enable the record button.
 */
package cn.brirorel.sweet.view.media;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.Snackbar;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.media.PicturePreview3DActivity;
import cn.brirorel.sweet.util.DefaultSubscriber;
import cn.brirorel.sweet.view.GuideDialog2;

class CaptureResultCallback extends DefaultSubscriber<Bitmap> {

    final Camera3DFragment fragment;
    final GuideDialog2 dialog;

    CaptureResultCallback(Camera3DFragment fragment, GuideDialog2 dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onNext(Bitmap output) {
        onBitmapCaptured(output);
    }

    public void onBitmapCaptured(Bitmap bitmap) {
        dialog.dismiss();
        if (bitmap != null) {
            // If the hosting activity was given a next intent under KEY_NEXT_INTENT, it is
            // forwarded to the preview; otherwise the preview is started for a result with request
            // code 1001.
            Intent nextIntent = fragment.getActivity().getIntent().getParcelableExtra("KEY_NEXT_INTENT");
            if (nextIntent != null) {
                PicturePreview3DActivity.startWithNextIntent(fragment, Uri.fromFile(fragment.videoFile),
                        bitmap, nextIntent);
            } else {
                PicturePreview3DActivity.startForResult(fragment, Uri.fromFile(
                        fragment.videoFile), bitmap, 1001);
            }
        } else {
            // A null bitmap is treated as a recording too short to use, so its file is removed
            // after the message.
            Snackbar.make(fragment.mBtnRecord, R.string.rec_msg_error_short_time, Snackbar.LENGTH_SHORT).show();
            fragment.deleteVideoFile();
        }
    }

    @Override
    public void onCompleted() {
        fragment.mBtnRecord.setEnabled(true);
    }

    @Override
    public void onError(Throwable e) {
        // On error the dialog closes, onCompleted re-enables the record button and the video file is
        // deleted.
        super.onError(e);
        dialog.dismiss();
        onCompleted();
        fragment.deleteVideoFile();
    }

}
