/*
 * Error callback that passes each Throwable to the static CustomPrivacyActivity.ignoreError. It
 * holds no state, so a single shared instance is reused.
 */
package cn.brirorel.sweet.activity.account;

final class PrivacyFailureConsumer implements rx.functions.Action1 {

    private static final PrivacyFailureConsumer INSTANCE = new PrivacyFailureConsumer();

    private PrivacyFailureConsumer() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object argument) {
        CustomPrivacyActivity.ignoreError(((Throwable) argument));
    }
}
