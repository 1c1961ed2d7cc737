/*
 * RxJava value callback that casts each emitted value to a raw List and forwards it, with the
 * captured activity, to BlackListActivity.onBlackListLoaded. Only values are handled, so errors
 * need a separate callback.
 */
package cn.brirorel.sweet.activity.account;

import java.util.List;

import rx.functions.Action1;

final class BlackListSubscriber implements Action1 {
    private final BlackListActivity activity;

    private BlackListSubscriber(BlackListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(BlackListActivity activity) {
        return new BlackListSubscriber(activity);
    }

    @Override
    public void call(Object list) {
        BlackListActivity.onBlackListLoaded(activity, (List) list);
    }
}
