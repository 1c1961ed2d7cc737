/*
 * RxJava value callback that casts each emitted value to a raw List and passes it, with the
 * captured activity, to BlackListActivity.showBlackList; a value of another type fails at the
 * cast.
 */
package cn.brirorel.sweet.activity.account;

import java.util.List;

import rx.functions.Action1;

final class BlackListRefreshConsumer implements Action1 {
    private final BlackListActivity activity;

    private BlackListRefreshConsumer(BlackListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(BlackListActivity activity) {
        return new BlackListRefreshConsumer(activity);
    }

    @Override
    public void call(Object list) {
        BlackListActivity.showBlackList(activity, (List) list);
    }
}
