/*
 * Shared, stateless RxJava error callback that passes each Throwable to the static
 * CountryCodeSelectActivity.ignoreError; it holds no activity, so one instance serves every
 * subscription.
 */
package cn.brirorel.sweet.activity.account;

import rx.functions.Action1;

final class CountryErrorConsumer implements Action1 {
    private static final CountryErrorConsumer INSTANCE = new CountryErrorConsumer();

    private CountryErrorConsumer() { }

    public static Action1 get() {
        return INSTANCE;
    }

    @Override
    public void call(Object error) {
        CountryCodeSelectActivity.ignoreError((Throwable) error);
    }
}
