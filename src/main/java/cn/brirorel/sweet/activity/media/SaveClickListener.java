/*
 * Debounced click handler that calls the image editor activity's save with the clicked view. It
 * keeps the binding and the activity it was built with.
 */
package cn.brirorel.sweet.activity.media;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SaveClickListener extends DebouncingOnClickListener {
    final ImageEditorActivityBinding binder;
    final ImageEditorActivity activity;

    /*package*/ SaveClickListener(ImageEditorActivityBinding binder, ImageEditorActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.save(v);
    }
}
