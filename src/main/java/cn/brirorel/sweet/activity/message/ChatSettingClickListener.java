/*
 * Click listener that holds the fragment and forwards each click, with the clicked view, to
 * onDatingClick.
 */
package cn.brirorel.sweet.activity.message;

import android.view.View;

final class ChatSettingClickListener implements View.OnClickListener {

    private final ChatSettingFragment fragment;

    private ChatSettingClickListener(ChatSettingFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ChatSettingFragment fragment) {
        // Each call makes a new instance, and it keeps a strong reference to the fragment for as
        // long as the view holds the listener.
        return new ChatSettingClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onDatingClick(v);
    }
}
