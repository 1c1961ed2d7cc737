package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;

final class ForgetPasswordMapFunction implements f.d.z {

    private final String value;

    private ForgetPasswordMapFunction(String value) {
        this.value = value;
    }

    public static f.d.z create(String value) {
        return new ForgetPasswordMapFunction(value);
    }

    @Override
    public Object a(Object argument) {
        // value is fixed at creation and paired with each Response given to mapResponse; the
        // result is returned unchanged.
        return ForgetPasswordActivity.mapResponse(((String) value), ((Response) argument));
    }
}
