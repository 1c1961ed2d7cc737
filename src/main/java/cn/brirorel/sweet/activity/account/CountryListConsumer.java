package cn.brirorel.sweet.activity.account;

import java.util.List;

import f.d.c_2;

/**
 * Sends each country list to showCountries for its activity; a value that is not a List fails the
 * cast.
 */
final class CountryListConsumer implements c_2 {
    private final CountryCodeSelectActivity activity;

    private CountryListConsumer(CountryCodeSelectActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(CountryCodeSelectActivity activity) {
        return new CountryListConsumer(activity);
    }

    @Override
    public void a(Object countries) {
        CountryCodeSelectActivity.showCountries(this.activity, (List) countries);
    }
}
