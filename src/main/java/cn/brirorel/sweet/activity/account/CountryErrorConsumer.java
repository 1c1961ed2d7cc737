package cn.brirorel.sweet.activity.account;

import f.d.c_2;

/**
 * Holds no state, so one instance is shared; every error goes to ignoreError.
 */
final class CountryErrorConsumer implements c_2 {
    private static final CountryErrorConsumer INSTANCE = new CountryErrorConsumer();

    private CountryErrorConsumer() { }

    public static c_2 get() {
        return INSTANCE;
    }

    @Override
    public void a(Object error) {
        CountryCodeSelectActivity.ignoreError((Throwable) error);
    }
}
