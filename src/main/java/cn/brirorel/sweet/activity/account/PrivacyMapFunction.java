package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.component.DaoComponent;

final class PrivacyMapFunction implements f.d.z {

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    private static final PrivacyMapFunction INSTANCE = new PrivacyMapFunction();

    private PrivacyMapFunction() {
    }

    public static f.d.z getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object argument) {
        // The argument must be a DaoComponent.
        return CustomPrivacyActivity.extractFriends(((DaoComponent) argument));
    }
}
