/*
 * Debounced click handler that forwards a click to the image editor activity's onCancel. It keeps
 * the binding and the activity it was built with.
 */
package cn.brirorel.sweet.activity.media;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
    final ImageEditorActivityBinding binder;
    final ImageEditorActivity activity;

    /*package*/ CancelClickListener(ImageEditorActivityBinding binder, ImageEditorActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        // The clicked view is not passed on, so onCancel cannot tell which view was tapped.
        activity.onCancel();
    }
}
