package cn.brirorel.sweet.activity.account;

import java.util.List;

import f.d.c_2;

/**
 * Same shape as BlackListSubscriber, but the list goes to showBlackList rather than
 * onBlackListLoaded.
 */
final class BlackListRefreshConsumer implements c_2 {
    private final BlackListActivity activity;

    private BlackListRefreshConsumer(BlackListActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(BlackListActivity activity) {
        return new BlackListRefreshConsumer(activity);
    }

    @Override
    public void a(Object list) {
        BlackListActivity.showBlackList(activity, (List) list);
    }
}
