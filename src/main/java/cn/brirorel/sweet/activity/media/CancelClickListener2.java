/*
 * Debounced click handler for the preview screen's cancel button that forwards the click to
 * PicturePreview3DActivity.onBackPressed. ButterKnife's DebouncingOnClickListener drops clicks
 * that arrive too close together.
 */
package cn.brirorel.sweet.activity.media;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener2 extends DebouncingOnClickListener {
    final PicturePreview3DBinder binder;
    final PicturePreview3DActivity activity;

    CancelClickListener2(PicturePreview3DBinder binder, PicturePreview3DActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public void doClick(View view) {
        this.activity.onBackPressed();
    }
}
