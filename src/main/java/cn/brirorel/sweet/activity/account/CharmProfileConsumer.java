package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.model.UserInfo2;
import f.d.c_2;

/**
 * Forwards each value to onProfileEvent for its activity; a value that is not a UserInfo2 throws
 * ClassCastException.
 */
final class CharmProfileConsumer implements c_2 {
    private final CharmActivity activity;

    private CharmProfileConsumer(CharmActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(CharmActivity activity) {
        return new CharmProfileConsumer(activity);
    }

    @Override
    public void a(Object userInfo) {
        CharmActivity.onProfileEvent(this.activity, (UserInfo2) userInfo);
    }
}
