/*
 * Scroll listener that hides the activity's picker when the list enters state 1,
 * RecyclerView.SCROLL_STATE_DRAGGING.
 */
package cn.brirorel.sweet.activity.message;

import android.support.v7.widget.RecyclerView;

class ScrollStateListener extends RecyclerView.OnScrollListener {
    final MessageActivity activity;

    ScrollStateListener(MessageActivity messageActivity) {
        this.activity = messageActivity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Idle and settling states leave the picker as it is.
        if (newState == 1) {
            this.activity.hidePicker();
        }
    }
}
