/*
 * Debounced click handler for the text button that toggles the activity's text editor through
 * toggleEditText.
 */
package cn.brirorel.sweet.activity.media;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TextButtonClickListener extends DebouncingOnClickListener {
    final PicturePreview3DBinder binder;
    final PicturePreview3DActivity activity;

    TextButtonClickListener(PicturePreview3DBinder binder, PicturePreview3DActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public void doClick(View view) {
        this.activity.toggleEditText();
    }
}
