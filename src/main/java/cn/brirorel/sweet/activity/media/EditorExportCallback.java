/*
 * Receives the File exported by the editor. A non-null file is returned to the caller as the
 * result's data URI with code -1 (RESULT_OK), and the activity finishes. A null file or an error
 * re-enables the clicked view so the user can try again.
 */
package cn.brirorel.sweet.activity.media;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

import cn.brirorel.sweet.util.DefaultSubscriber;

class EditorExportCallback extends DefaultSubscriber<File> {
    final ImageEditorActivity activity;
    final View view;

    EditorExportCallback(ImageEditorActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onNext(File file) {
        this.onFileSaved(file);
    }

    public void onFileSaved(File file) {
        if(file != null) {
            Intent intent = new Intent();
            intent.setData(Uri.fromFile(file));
            activity.setResult(-1, intent);
            activity.finish();
        } else {
            this.view.setEnabled(true);
        }

    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        this.view.setEnabled(true);
    }
}
