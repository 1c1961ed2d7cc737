package cn.brirorel.sweet.activity.blog;

import android.view.View;

import cn.brirorel.sweet.widget.Picture3DView;

/**
 * Hides the loading indicator once the 3D picture shows its first frame.
 */
class BlogPictureEventListener implements Picture3DView.EventListener {

    final BlogDetailActivity activity;

    BlogPictureEventListener(BlogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStart() {
        activity.mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onViewportChanged(int width, int height) {
    }
}
