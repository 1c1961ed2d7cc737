/*
 * Stateless singleton OnSubscribe that passes each subscriber to
 * BlackListActivity.updateLoadState, so one shared instance can back any number of observables.
 */
package cn.brirorel.sweet.activity.account;

import rx.Observable.OnSubscribe;
import rx.Subscriber;

final class BlackListEventConsumer implements OnSubscribe {
    private static final BlackListEventConsumer INSTANCE = new BlackListEventConsumer();

    private BlackListEventConsumer() {
        // Empty
    }

    public static OnSubscribe getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object value) {
        BlackListActivity.updateLoadState((Subscriber) value);
    }
}
