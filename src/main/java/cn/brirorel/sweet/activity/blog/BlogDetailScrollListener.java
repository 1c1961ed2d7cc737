/*
 * Ties scrolling of the comment list in BlogDetailActivity to two effects: every scroll updates
 * the background alpha, and once scrolling settles with the footer row as the last visible item,
 * the next comment page is requested.
 */
package cn.brirorel.sweet.activity.blog;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class BlogDetailScrollListener extends RecyclerView.OnScrollListener {

    final BlogDetailActivity activity;

    BlogDetailScrollListener(BlogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        BlogDetailActivity.updateBackgroundAlpha(activity, recyclerView);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager layoutManager =
                    (LinearLayoutManager) recyclerView.getLayoutManager();

            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            // All three must hold: comments have not ended, the last visible position is the
            // adapter's final position, and that item is the shared footerItem by identity. A list
            // whose end is not on screen never triggers a load.
            if (!activity.commentsEnded
                    && lastVisiblePosition == layoutManager.getItemCount() - 1
                    && activity.commentAdapter.getItem(lastVisiblePosition) == BlogDetailActivity.footerItem) {
                activity.loadComments(false);
            }
        }
    }
}
