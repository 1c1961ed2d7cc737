package cn.brirorel.sweet.core;

import android.widget.TextView;

/**
 * Shows a user's display name in a TextView, through UserNameCache.
 */
public final class UserNameLoader {

    private UserNameLoader() {
    }

    public static void bindName(int userId, TextView textView) {
        UserNameCache.bindName(userId, textView);
    }
}
