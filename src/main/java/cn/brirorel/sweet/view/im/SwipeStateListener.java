/*
 * Turns a SwipeLayout swipe into a message load, passing the swipe's reverse flag straight to the
 * fragment's loadMessages.
 */
package cn.brirorel.sweet.view.im;

import cn.brirorel.sweet.widget.SwipeLayout;

final class SwipeStateListener implements cn.brirorel.sweet.widget.SwipeLayout.SwipeListener {

    private final MessageFragment fragment;

    private SwipeStateListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    public static SwipeLayout.SwipeListener of(MessageFragment fragment) {
        return new SwipeStateListener(fragment);
    }

    @Override
    public void onSwipe(boolean reverse) {
        fragment.loadMessages(reverse);
    }
}
