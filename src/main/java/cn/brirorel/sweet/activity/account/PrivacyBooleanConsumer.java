/*
 * RxJava callback that casts each emitted value to Boolean and passes it to
 * CustomPrivacyActivity.createPrivacyRequest. It is built only through create.
 */
package cn.brirorel.sweet.activity.account;

final class PrivacyBooleanConsumer implements rx.functions.Action1 {

    private final CustomPrivacyActivity activity;

    private PrivacyBooleanConsumer(CustomPrivacyActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(CustomPrivacyActivity activity) {
        return new PrivacyBooleanConsumer(activity);
    }

    @Override
    public void call(Object argument) {
        activity.createPrivacyRequest(((Boolean) argument));
    }
}
