/*
 * RxJava mapping function that casts each value to Boolean and returns the result of
 * CustomPrivacyActivity.onSaveFinished as the next value in the chain.
 */
package cn.brirorel.sweet.activity.account;

final class PrivacyToggleFunction implements rx.functions.Func1 {

    private final CustomPrivacyActivity activity;

    private PrivacyToggleFunction(CustomPrivacyActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Func1 create(CustomPrivacyActivity activity) {
        return new PrivacyToggleFunction(activity);
    }

    @Override
    public Object call(Object argument) {
        return activity.onSaveFinished(((Boolean) argument));
    }
}
