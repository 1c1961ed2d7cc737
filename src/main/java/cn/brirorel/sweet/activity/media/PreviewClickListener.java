/*
 * Plain, non-debounced click listener that sends the clicked view to
 * PicturePreview3DActivity.onDeleteClicked. create builds one for a given activity, and the
 * listener holds no state beyond that activity.
 */
package cn.brirorel.sweet.activity.media;

import android.view.View;

final class PreviewClickListener implements View.OnClickListener {

    private final PicturePreview3DActivity activity;

    private PreviewClickListener(PicturePreview3DActivity picturePreview3DActivity) {
        this.activity = picturePreview3DActivity;
    }

    public static View.OnClickListener create(PicturePreview3DActivity picturePreview3DActivity) {
        return new PreviewClickListener(picturePreview3DActivity);
    }

    private static View.OnClickListener createInstance(PicturePreview3DActivity picturePreview3DActivity) {
        return new PreviewClickListener(picturePreview3DActivity);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.onDeleteClicked(view);
    }
}
