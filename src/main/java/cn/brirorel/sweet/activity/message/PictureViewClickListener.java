/*
 * 3D picture tap listener for PictureViewActivity: a single tap sends a back press, and a double
 * tap does nothing.
 */
package cn.brirorel.sweet.activity.message;

import android.view.View;

import cn.brirorel.sweet.widget.Picture3DTapListener;

class PictureViewClickListener implements Picture3DTapListener {

    final PictureViewActivity activity;

    PictureViewClickListener(PictureViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleTap(View view) {
        activity.onBackPressed();
    }

    @Override
    public void onDoubleTap(View view) {

    }
}
