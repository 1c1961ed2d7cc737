/*
 * Debounced click handler for the save button that calls PicturePreview3DActivity.save. The
 * clicked view is not passed on.
 */
package cn.brirorel.sweet.activity.media;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SaveClickListener2 extends DebouncingOnClickListener {
    final PicturePreview3DBinder binder;
    final PicturePreview3DActivity activity;

    SaveClickListener2(PicturePreview3DBinder binder, PicturePreview3DActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public void doClick(View view) {
        this.activity.save();
    }
}
