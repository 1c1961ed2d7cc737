/*
 * Click listener that fixes an item position when it is created. On click, it passes that position
 * and the clicked view to BlogDetailActivity.onItemClick.
 */
package cn.brirorel.sweet.activity.blog;

import android.view.View;

final class BlogDetailItemClickListener implements View.OnClickListener {
    private final BlogDetailActivity activity;
    /**
     * Captured once at creation and never re-read. If items shift afterwards, the click still
     * reports the index given to create().
     */
    private final int position;

    private BlogDetailItemClickListener(BlogDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public static View.OnClickListener create(BlogDetailActivity activity, int position) {
        return new BlogDetailItemClickListener(activity, position);
    }

    private static View.OnClickListener newInstance(BlogDetailActivity activity, int position) {
        return new BlogDetailItemClickListener(activity, position);
    }

    @Override
    public void onClick(View view) {
        activity.onItemClick(position, view);
    }
}
