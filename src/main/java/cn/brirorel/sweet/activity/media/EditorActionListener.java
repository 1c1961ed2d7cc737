/*
 * Forwards IME editor actions from a TextView to the image editor activity. The boolean that comes
 * back tells the TextView whether the action was consumed.
 */
package cn.brirorel.sweet.activity.media;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final ImageEditorActivityBinding binder;
    final ImageEditorActivity activity;

    /*package*/ EditorActionListener(ImageEditorActivityBinding binder, ImageEditorActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The view and key event are dropped, so the activity can branch only on actionId.
        return activity.onEditorAction(actionId);
    }
}
