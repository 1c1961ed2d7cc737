/*
 * Adapts an RxJava error callback to the black list screen: each error received is cast to
 * Throwable and handed, with the activity captured by create, to BlackListActivity.onRemoveError.
 */
package cn.brirorel.sweet.activity.account;

import rx.functions.Action1;

final class ActivityErrorConsumer implements Action1 {
    private final BlackListActivity activity;

    private ActivityErrorConsumer(BlackListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(BlackListActivity activity) {
        return new ActivityErrorConsumer(activity);
    }

    @Override
    public void call(Object error) {
        BlackListActivity.onRemoveError(activity, (Throwable) error);
    }
}
