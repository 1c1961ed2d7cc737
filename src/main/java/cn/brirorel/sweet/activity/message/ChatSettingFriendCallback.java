/*
 * SelectionCallback that remembers the user it was made for. When an item changes, it calls
 * setAddedAsFriend with that user and the changed position.
 */
package cn.brirorel.sweet.activity.message;

import cn.brirorel.sweet.activity.friend.SelectionCallback;
import cn.brirorel.sweet.model.UserInfo2;

final class ChatSettingFriendCallback implements SelectionCallback {

    private final ChatSettingFragment fragment;

    private final UserInfo2 user;

    private ChatSettingFriendCallback(ChatSettingFragment fragment, UserInfo2 user) {
        this.fragment = fragment;
        this.user = user;
    }

    /**
     * The user is fixed here, while the position comes from whoever calls onItemChanged, so one
     * callback is needed per user.
     */
    public static SelectionCallback create(ChatSettingFragment fragment, UserInfo2 user) {
        return new ChatSettingFriendCallback(fragment, user);
    }

    @Override
    public void onItemChanged(int position) {
        fragment.setAddedAsFriend(user, position);
    }
}
