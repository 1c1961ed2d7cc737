/*
 * Debounced click handler that passes the clicked view to the image editor activity's
 * mosaicEnable, so the activity receives the view that was tapped.
 */
package cn.brirorel.sweet.activity.media;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MosaicClickListener extends DebouncingOnClickListener {
    final ImageEditorActivityBinding binder;
    final ImageEditorActivity activity;

    /*package*/ MosaicClickListener(ImageEditorActivityBinding binder, ImageEditorActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.mosaicEnable(v);
    }
}
