/*
 * SelectionCallback that turns every item-change notification into a call to
 * MessageActivity.onFriendAdded with the same position.
 */
package cn.brirorel.sweet.activity.message;

import cn.brirorel.sweet.activity.friend.SelectionCallback;


final class IntCallback implements SelectionCallback {
    private final MessageActivity activity;

    private IntCallback(MessageActivity messageActivity) {
        this.activity = messageActivity;
    }

    public static SelectionCallback create(MessageActivity messageActivity) {
        return new IntCallback(messageActivity);
    }

    private static SelectionCallback newInstance(MessageActivity messageActivity) {
        return new IntCallback(messageActivity);
    }

    @Override
    public void onItemChanged(int position) {
        // The position is passed through exactly as received, and this class does no range check
        // of its own.
        this.activity.onFriendAdded(position);
    }
}
