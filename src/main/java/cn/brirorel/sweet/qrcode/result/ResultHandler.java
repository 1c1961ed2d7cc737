package cn.brirorel.sweet.qrcode.result;

import android.app.Activity;

import cn.brirorel.sweet.activity.friend.SearchFriendActivity;
import cn.brirorel.sweet.model.NewFriendInfo;

/**
 * Acts on a scanned code: a friend code opens that user in the friend search, to be added.
 */
public final class ResultHandler {
    private final Activity activity;
    private final NewFriendInfo friend;

    ResultHandler(Activity activity, NewFriendInfo friend) {
        this.activity = activity;
        this.friend = friend;
    }

    /**
     * False when the code is no friend code, so the scan goes on.
     */
    public boolean handle() {
        if (friend == null) {
            return false;
        }
        SearchFriendActivity.start(activity, friend);
        return true;
    }
}
