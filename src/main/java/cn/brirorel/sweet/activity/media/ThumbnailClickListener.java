package cn.brirorel.sweet.activity.media;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler for the thumbnail that toggles the activity's text editor, just as the
 * text button does.
 */
class ThumbnailClickListener extends DebouncingOnClickListener {
    final PicturePreview3DBinder binder;
    final PicturePreview3DActivity activity;

    ThumbnailClickListener(PicturePreview3DBinder binder, PicturePreview3DActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public void doClick(View view) {
        this.activity.toggleEditText();
    }
}
