/*
 * Stateless mapping function that turns a DaoComponent into the result of
 * CustomPrivacyActivity.extractFriends. A single shared instance is reused everywhere.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.component.DaoComponent;

final class PrivacyMapFunction implements rx.functions.Func1 {

    private static final PrivacyMapFunction INSTANCE = new PrivacyMapFunction();

    private PrivacyMapFunction() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object argument) {
        return CustomPrivacyActivity.extractFriends(((DaoComponent) argument));
    }
}
