/*
 * Handles taps on the blog's 3D picture. A double tap acts as back. A single tap either clears
 * spaceOpened, or, for an unlocked blog, toggles the comment list, bottom shade, bottom bar and
 * bar view together.
 */
package cn.brirorel.sweet.activity.blog;

import android.view.View;

import cn.brirorel.sweet.widget.Picture3DTapListener;

class BlogDetailViewListener implements Picture3DTapListener {

    final BlogDetailActivity activity;

    BlogDetailViewListener(BlogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleTap(View v) {
        // A tap while spaceOpened is set only consumes that flag and leaves the overlays as they
        // are.
        if (activity.spaceOpened) {
            activity.spaceOpened = false;
        } else {
            if (!activity.blog.isLocked()) {
                // The next state is read from the list alone, so all four views switch together to
                // the opposite of the list's current visibility.
                int visibility = activity.mRecyclerView.getVisibility() == View.VISIBLE
                        ? View.GONE : View.VISIBLE;

                activity.mRecyclerView.setVisibility(visibility);
                activity.mContentShadeBottom.setVisibility(visibility);
                activity.mBottomBar.setVisibility(visibility);
                activity.mBarView.setVisibility(visibility);
            }
        }
    }

    @Override
    public void onDoubleTap(View v) {
        activity.onBackPressed();
    }
}
