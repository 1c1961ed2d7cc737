/*
 * Tap listener for the 3D picture view: a single tap toggles the activity's text editor, and a
 * double tap is ignored.
 */
package cn.brirorel.sweet.activity.media;

import android.view.View;

import cn.brirorel.sweet.widget.Picture3DTapListener;

class EditToggleListener implements Picture3DTapListener {
    final PicturePreview3DActivity activity;

    EditToggleListener(PicturePreview3DActivity activity) {
        this.activity = activity;
    }

    @Override // cn.brirorel.sweet.widget.Picture3DTapListener
    public void onSingleTap(View view) {
        this.activity.toggleEditText();
    }

    @Override // cn.brirorel.sweet.widget.Picture3DTapListener
    public void onDoubleTap(View view) {
    }
}
