/*
 * 3D picture tap listener for preview pages: a single tap sends a back press to the adapter's
 * activity, and a double tap is ignored.
 */
package cn.brirorel.sweet.activity.message;

import android.view.View;

import cn.brirorel.sweet.widget.Picture3DTapListener;

class PreviewTapDelegate implements Picture3DTapListener {

    final PreviewActivity.PreviewAdapter owner;

    PreviewTapDelegate(PreviewActivity.PreviewAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onSingleTap(View v) {
        owner.activity.onBackPressed();
    }

    @Override
    public void onDoubleTap(View v) {

    }
}
