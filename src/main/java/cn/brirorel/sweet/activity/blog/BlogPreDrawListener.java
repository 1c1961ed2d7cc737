/*
 * Runs once, just before the comment list first draws, to fit the list under the top bar. It sets
 * the list's top padding to the bar's bottom edge and resizes the first child so the rows fill the
 * visible height. On first use it also sizes the bottom shade to cover the bottom bar plus the
 * header rows.
 */
package cn.brirorel.sweet.activity.blog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class BlogPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final BlogDetailActivity activity;

    BlogPreDrawListener(BlogDetailActivity activity) {
        this.activity = activity;
    }

    @Override public boolean onPreDraw() {
        final RecyclerView mRecyclerView = activity.mRecyclerView;
        // Removed at once, so this measuring happens only on the first pre-draw.
        mRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
        int childCount = mRecyclerView.getChildCount();
        int headerHeight = 0;
        // only the first two children count toward the header height
        for (int i = 0; i < childCount && i < 2; i++) {
            View child = mRecyclerView.getChildAt(i);
            headerHeight += child.getHeight();
        }
        View footer = mRecyclerView.getChildAt(0);
        int originHeight = mRecyclerView.getHeight();
        int paddingBottom = mRecyclerView.getPaddingBottom();
        int paddingTop = activity.mBarView.getBottom();
        // set padding
        mRecyclerView.setPadding(0, paddingTop, 0, paddingBottom);
        mRecyclerView.scrollToPosition(0);
        ViewGroup.LayoutParams layoutParams = footer.getLayoutParams();
        // Example: list height 1000, top padding 100, first child 300, bottom padding 50, header
        // rows 500 gives 1000 - 100 + 300 - 50 - 500 = 650.
        layoutParams.height = originHeight - paddingTop + footer.getHeight() - paddingBottom
            - headerHeight;
        footer.setLayoutParams(layoutParams);
        // The activated state marks the shade as already sized.
        if (!activity.mContentShadeBottom.isActivated()) {
            layoutParams = activity.mContentShadeBottom.getLayoutParams();
            layoutParams.height = activity.mBottomBar.getHeight() + headerHeight;
            activity.mContentShadeBottom.setLayoutParams(layoutParams);
            activity.mContentShadeBottom.setActivated(true);
        }
        // Returning false cancels this frame's draw, so the next frame draws with the new padding
        // and sizes.
        return false;
    }
}
