package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;

final class PrivacyResultFunction implements f.d.z {

    private final CustomPrivacyActivity activity;

    private PrivacyResultFunction(CustomPrivacyActivity activity) {
        this.activity = activity;
    }

    public static f.d.z create(CustomPrivacyActivity activity) {
        return new PrivacyResultFunction(activity);
    }

    @Override
    public Object a(Object argument) {
        // The argument must be a Response, else ClassCastException; handlePrivacyResult's return
        // value goes back to the caller unchanged.
        return ((CustomPrivacyActivity) activity).handlePrivacyResult(((Response) argument));
    }
}
