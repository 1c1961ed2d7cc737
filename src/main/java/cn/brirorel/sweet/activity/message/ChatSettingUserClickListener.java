/*
 * Click listener bound to one UserInfo2 that calls the fragment's onAddFriendClick with that user
 * and the clicked view.
 */
package cn.brirorel.sweet.activity.message;

import android.view.View;

import cn.brirorel.sweet.model.UserInfo2;

final class ChatSettingUserClickListener implements View.OnClickListener {

    private final ChatSettingFragment fragment;

    private final UserInfo2 user;

    private ChatSettingUserClickListener(ChatSettingFragment fragment, UserInfo2 user) {
        this.fragment = fragment;
        this.user = user;
    }

    /**
     * Built per user, so each button reports the user it was created with, not whichever user is
     * current when the click arrives.
     */
    public static View.OnClickListener create(ChatSettingFragment fragment, UserInfo2 user) {
        return new ChatSettingUserClickListener(fragment, user);
    }

    @Override
    public void onClick(View v) {
        fragment.onAddFriendClick(user, v);
    }
}
