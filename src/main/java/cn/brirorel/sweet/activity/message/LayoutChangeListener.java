/*
 * Layout-change listener that binds a MessageActivity to a LinearLayoutManager and forwards every
 * layout change of the watched view, with all new and old bounds, to
 * MessageActivity.onLayoutChangedScroll.
 */
package cn.brirorel.sweet.activity.message;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;


final class LayoutChangeListener implements View.OnLayoutChangeListener {
    private final MessageActivity activity;
    private final LinearLayoutManager layoutManager;

    private LayoutChangeListener(MessageActivity messageActivity, LinearLayoutManager linearLayoutManager) {
        this.activity = messageActivity;
        this.layoutManager = linearLayoutManager;
    }

    public static View.OnLayoutChangeListener create(MessageActivity messageActivity, LinearLayoutManager linearLayoutManager) {
        return new LayoutChangeListener(messageActivity, linearLayoutManager);
    }

    private static View.OnLayoutChangeListener newInstance(MessageActivity messageActivity, LinearLayoutManager linearLayoutManager) {
        return new LayoutChangeListener(messageActivity, linearLayoutManager);
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The eight coordinates keep their order, first the new left, top, right and bottom, then
        // the old four, so for example bottom 1200 against oldBottom 1800 shows the view shrank by
        // 600 pixels.
        this.activity.onLayoutChangedScroll(this.layoutManager, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
    }
}
