/*
 * RxJava mapping function that casts each Response and returns whatever
 * CustomPrivacyActivity.handlePrivacyResult makes of it, as the next value in the chain.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;

final class PrivacyResultFunction implements rx.functions.Func1 {

    private final CustomPrivacyActivity activity;

    private PrivacyResultFunction(CustomPrivacyActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Func1 create(CustomPrivacyActivity activity) {
        return new PrivacyResultFunction(activity);
    }

    @Override
    public Object call(Object argument) {
        return activity.handlePrivacyResult(((Response) argument));
    }
}
