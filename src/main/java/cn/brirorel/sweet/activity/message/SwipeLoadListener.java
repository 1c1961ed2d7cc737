/*
 * Load listener for SwipeLoadLayout that asks the bound MessageActivity to load more messages
 * whenever the layout requests it.
 */
package cn.brirorel.sweet.activity.message;

import cn.brirorel.sweet.widget.SwipeLoadLayout;


final class SwipeLoadListener implements SwipeLoadLayout.OnLoadListener {
    private final MessageActivity activity;

    private SwipeLoadListener(MessageActivity messageActivity) {
        this.activity = messageActivity;
    }

    public static SwipeLoadLayout.OnLoadListener create(MessageActivity messageActivity) {
        return new SwipeLoadListener(messageActivity);
    }

    private static SwipeLoadLayout.OnLoadListener newInstance(MessageActivity messageActivity) {
        return new SwipeLoadListener(messageActivity);
    }

    @Override
    public void onLoadMore(SwipeLoadLayout layout) {
        // The layout argument is not used here, and the activity call gets no reference to it.
        this.activity.loadMoreMessages();
    }
}
