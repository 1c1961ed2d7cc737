/*
 * Global layout listener on the refresh layout's view tree that shows the refresh spinner and
 * starts the first-page load. It removes itself before doing so, so repeated layout passes don't
 * reload.
 */
package cn.brirorel.sweet.activity.blog;

import android.view.ViewTreeObserver;

class MagicPhotosLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MagicPhotosActivity activity;

    MagicPhotosLayoutListener(MagicPhotosActivity activity) {
        this.activity = activity;
    }

    // Starts the first load once, after the first layout pass
    @Override
    public void onGlobalLayout() {
        activity.mRefreshLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.mRefreshLayout.setRefreshing(true);
        activity.loadFirstPage();
    }
}
