/*
 * Receives the File produced by a crop job and returns it to the caller as the result's data URI,
 * then finishes the activity. Both completion and error free the image view's drawing cache and
 * re-enable the OK button, so the user can retry after a failure.
 */
package cn.brirorel.sweet.activity.media;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import cn.brirorel.sweet.util.DefaultSubscriber;

class CropResultCallback extends DefaultSubscriber<File> {
    final CropActivity activity;

    CropResultCallback(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(File file) {
        this.returnResult(file);
    }

    public void returnResult(File file) {
        Intent intent = new Intent();
        intent.setData(Uri.fromFile(file));
        // -1 is Activity.RESULT_OK.
        activity.setResult(-1, intent);
        activity.finish();
    }

    @Override
    public void onCompleted() {
        this.activity.mImageView.destroyDrawingCache();
        this.activity.mBtnOk.setEnabled(true);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.mImageView.destroyDrawingCache();
        this.activity.mBtnOk.setEnabled(true);
    }
}
