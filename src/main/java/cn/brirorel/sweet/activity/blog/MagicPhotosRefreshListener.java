/*
 * Swipe-to-refresh listener that restarts loading from the first page through
 * activity.loadFirstPage each time the user pulls. The first-layout listener calls the same
 * method, so a pull and the initial load share one path.
 */
package cn.brirorel.sweet.activity.blog;

import android.support.v4.widget.SwipeRefreshLayout;

final class MagicPhotosRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final MagicPhotosActivity activity;

    private MagicPhotosRefreshListener(MagicPhotosActivity activity) {
        this.activity = activity;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(MagicPhotosActivity activity) {
        return new MagicPhotosRefreshListener(activity);
    }

    private static SwipeRefreshLayout.OnRefreshListener newInstance(MagicPhotosActivity activity) {
        return new MagicPhotosRefreshListener(activity);
    }

    @Override
    public void onRefresh() {
        activity.loadFirstPage();
    }
}
