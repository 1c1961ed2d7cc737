/*
 * Runnable that remembers a ChatFragment and a TextView. When run, it asks the fragment to reset
 * that view's title state. create is the only way to build one.
 */
package cn.brirorel.sweet.view.fragment;

import android.widget.TextView;

final class ChatViewRefresher implements Runnable {
    private final ChatFragment fragment;
    private final TextView view;

    private ChatViewRefresher(ChatFragment fragment, TextView view) {
        this.fragment = fragment;
        this.view = view;
    }

    public static Runnable create(ChatFragment fragment, TextView view) {
        return new ChatViewRefresher(fragment, view);
    }

    @Override
    public void run() {
        fragment.resetTitleState(view);
    }
}
