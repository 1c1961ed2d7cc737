/*
 * Debounced click handler that the editor binding attaches to the OK button; each accepted click
 * calls ImageEditorActivity.onDone with the clicked view.
 */
package cn.brirorel.sweet.activity.media;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DoneClickListener extends DebouncingOnClickListener {
    final ImageEditorActivityBinding binding;
    final ImageEditorActivity activity;

    DoneClickListener(ImageEditorActivityBinding binding, ImageEditorActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onDone(view);
    }
}
