package cn.brirorel.sweet.activity.account;

import java.util.List;

import f.d.c_2;

/**
 * Passes the loaded list back to the activity; the cast to List is unchecked, so any List passes
 * through as is.
 */
final class BlackListSubscriber implements c_2 {
    private final BlackListActivity activity;

    private BlackListSubscriber(BlackListActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(BlackListActivity activity) {
        return new BlackListSubscriber(activity);
    }

    @Override
    public void a(Object list) {
        BlackListActivity.onBlackListLoaded(activity, (List) list);
    }
}
