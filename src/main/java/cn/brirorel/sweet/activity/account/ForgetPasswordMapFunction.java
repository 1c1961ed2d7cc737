/*
 * RxJava mapping function that captures a string at creation. For each Response it returns
 * ForgetPasswordActivity.mapResponse(value, response), so the same string is paired with every
 * response that passes through.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;

final class ForgetPasswordMapFunction implements rx.functions.Func1 {

    private final String value;

    private ForgetPasswordMapFunction(String value) {
        this.value = value;
    }

    public static rx.functions.Func1 create(String value) {
        return new ForgetPasswordMapFunction(value);
    }

    @Override
    public Object call(Object argument) {
        return ForgetPasswordActivity.mapResponse(((String) value), ((Response) argument));
    }
}
