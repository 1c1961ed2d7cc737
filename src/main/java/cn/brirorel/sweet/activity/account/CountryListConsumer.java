/*
 * RxJava value callback that casts each emission to a raw List and passes it, with the captured
 * activity, to CountryCodeSelectActivity.showCountries; an emission that is not a List fails at
 * the cast.
 */
package cn.brirorel.sweet.activity.account;

import java.util.List;

import rx.functions.Action1;

final class CountryListConsumer implements Action1 {
    private final CountryCodeSelectActivity activity;

    private CountryListConsumer(CountryCodeSelectActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CountryCodeSelectActivity activity) {
        return new CountryListConsumer(activity);
    }

    @Override
    public void call(Object countries) {
        CountryCodeSelectActivity.showCountries(this.activity, (List) countries);
    }
}
