/*
 * Editor-action listener that passes only the action id to
 * PicturePreview3DActivity.onEditorAction. The TextView and the KeyEvent are dropped. Returning
 * true tells Android that the action was handled.
 */
package cn.brirorel.sweet.activity.media;

import android.view.KeyEvent;
import android.widget.TextView;

class TextEditorActionListener implements TextView.OnEditorActionListener {
    final PicturePreview3DBinder binder;
    final PicturePreview3DActivity activity;

    TextEditorActionListener(PicturePreview3DBinder binder, PicturePreview3DActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return this.activity.onEditorAction(i);
    }
}
