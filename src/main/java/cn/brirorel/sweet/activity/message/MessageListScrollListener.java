/*
 * Scroll listener that hides the soft keyboard when the user starts dragging the list, and does
 * nothing for flings, idle or scroll progress.
 */
package cn.brirorel.sweet.activity.message;

import android.widget.AbsListView;

import cn.brirorel.sweet.util.ActivityUtils;

class MessageListScrollListener implements AbsListView.OnScrollListener {

    final SendActivity activity;

    MessageListScrollListener(SendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 0: idle, 1: touch scroll, 2: fling
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            // This runs once when dragging starts, not on every scroll frame as onScroll would.
            ActivityUtils.hideKeyboard(activity);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // nop
    }
}
