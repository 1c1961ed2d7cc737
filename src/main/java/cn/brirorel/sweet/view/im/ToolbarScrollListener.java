/*
 * On each scroll, sets the fragment's interaction offset from where the list item at adapter
 * position 2 ends.
 */
package cn.brirorel.sweet.view.im;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ToolbarScrollListener extends RecyclerView.OnScrollListener {

    final MessageFragment fragment;

    ToolbarScrollListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        final int count = recyclerView.getChildCount();
        if (count == 0) return;
        View lastView = null;
        for (int i = 0; i < count; i++) {
            lastView = recyclerView.getChildAt(i);
            int type = recyclerView.getChildAdapterPosition(lastView);
            // If no visible child has adapter position 2, bottom stays 0 and the offset sent is 1.
            if (type == 2) break;
            lastView = null;
        }
        float bottom = 0f;
        if (lastView != null) {
            // Fraction of the list height where that child ends, clamped to 0..1. A bottom of 300
            // in a 1200-pixel list gives 0.25 and offset 0.75.
            bottom = (float) lastView.getBottom() / recyclerView.getHeight();
            bottom = Math.max(0, Math.min(1f, bottom));
        }
        if (fragment.interaction != null) {
            fragment.interaction.setOffset(1f - bottom, fragment.autoScroll);
            // autoScroll is consumed by one callback; while interaction is null it stays set.
            fragment.autoScroll = false;
        }
    }

}
