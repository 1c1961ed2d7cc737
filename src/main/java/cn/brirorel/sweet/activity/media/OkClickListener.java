/*
 * Debounced click handler for the OK button that passes the clicked view to
 * PicturePreview3DActivity.done.
 */
package cn.brirorel.sweet.activity.media;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OkClickListener extends DebouncingOnClickListener {
    final PicturePreview3DBinder binder;
    final PicturePreview3DActivity activity;

    OkClickListener(PicturePreview3DBinder binder, PicturePreview3DActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public void doClick(View view) {
        this.activity.done(view);
    }
}
