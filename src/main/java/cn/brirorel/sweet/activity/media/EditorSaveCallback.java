/*
 * Receives the Uri of the saved edited image. In every case it re-enables the clicked view and
 * shows a toast. A non-null Uri shows the saved message; a null Uri or an error shows the unsaved
 * message.
 */
package cn.brirorel.sweet.activity.media;

import android.net.Uri;
import android.view.View;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.util.DefaultSubscriber;
import cn.brirorel.sweet.core.ToastUtil;

class EditorSaveCallback extends DefaultSubscriber<Uri> {
    final ImageEditorActivity activity;
    final View view;

    EditorSaveCallback(ImageEditorActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onNext(Uri uri) {
        this.onUriSaved(uri);
    }

    public void onUriSaved(Uri uri) {
        this.view.setEnabled(true);
        int res;
        // A null Uri means nothing was saved, so it is reported the same way as an error.
        if(uri == null) {
            res = R.string.msg_error_unsaved;
        } else {
            res = R.string.msg_tip_saved;
        }

        ToastUtil.showToast(res, 0);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        this.view.setEnabled(true);
        ToastUtil.showToast(R.string.msg_error_unsaved, 0);
    }
}
