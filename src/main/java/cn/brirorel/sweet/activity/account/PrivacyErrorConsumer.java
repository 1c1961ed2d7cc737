/*
 * RxJava error callback that casts the emitted value to Throwable and passes it to
 * CustomPrivacyActivity.onSaveError. It is built only through create.
 */
package cn.brirorel.sweet.activity.account;

final class PrivacyErrorConsumer implements rx.functions.Action1 {

    private final CustomPrivacyActivity activity;

    private PrivacyErrorConsumer(CustomPrivacyActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(CustomPrivacyActivity activity) {
        return new PrivacyErrorConsumer(activity);
    }

    @Override
    public void call(Object argument) {
        activity.onSaveError(((Throwable) argument));
    }
}
