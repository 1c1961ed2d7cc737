/*
 * Debounced click handler that toggles text editing in the image editor activity. The clicked view
 * is not passed on, so every view bound to it triggers the same toggle.
 */
package cn.brirorel.sweet.activity.media;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ToggleEditClickListener extends DebouncingOnClickListener {
    final ImageEditorActivityBinding binder;
    final ImageEditorActivity activity;

    /*package*/ ToggleEditClickListener(ImageEditorActivityBinding binder, ImageEditorActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.toggleEditText();
    }
}
