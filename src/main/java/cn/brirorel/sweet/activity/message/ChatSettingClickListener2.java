/*
 * Click listener that holds the fragment and forwards each click, with the clicked view, to
 * onRemarkClick.
 */
package cn.brirorel.sweet.activity.message;

import android.view.View;

final class ChatSettingClickListener2 implements View.OnClickListener {

    private final ChatSettingFragment fragment;

    private ChatSettingClickListener2(ChatSettingFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ChatSettingFragment fragment) {
        // Each call makes a new instance, and it keeps a strong reference to the fragment for as
        // long as the view holds the listener.
        return new ChatSettingClickListener2(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onRemarkClick(v);
    }
}
