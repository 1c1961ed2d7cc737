/*
 * Builds one dialing rule per region that the phone number library supports: the region code, its
 * calling code, the region's name in the default locale, and a pinyin search key made from that
 * name. getCountryRules hands the list out through an Observable.
 */
package cn.brirorel.sweet.util;

import cn.brirorel.sweet.model.CountryRules;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class FilterUtil {

    private FilterUtil() {
    }

    public static Observable<List<CountryRules>> getCountryRules() {
        // Because of defer, the loop runs again for each subscriber, on whatever scheduler that
        // subscriber subscribes on, and not when this method is called.
        return Observable.defer(() -> Observable.just(loadCountryRules()));
    }

    private static List<CountryRules> loadCountryRules() {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        List<CountryRules> rules = new ArrayList<>();
        for (String region : phoneUtil.getSupportedRegions()) {
            CountryRules rule = new CountryRules();
            String name = new Locale("", region).getDisplayCountry();
            rule.setCountryId(region);
            rule.setCountryCode(String.valueOf(phoneUtil.getCountryCodeForRegion(region)));
            rule.setCountryName(name);
            rule.setSearchKey(PinyinUtil.toPinyinWithoutSeparator(name));
            rules.add(rule);
        }
        return rules;
    }
}
