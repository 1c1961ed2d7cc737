/*
 * Starts the fragment's first load once its refresh layout has been laid out.
 */
package cn.brirorel.sweet.view.fragment;

import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final OnlineFragment fragment;

    LayoutReadyListener(OnlineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the spinner and reload fire on the first layout pass only; later layout
        // passes would otherwise reload again.
        fragment.mRefreshLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.mRefreshLayout.setRefreshing(true);
        fragment.reload();
    }
}
