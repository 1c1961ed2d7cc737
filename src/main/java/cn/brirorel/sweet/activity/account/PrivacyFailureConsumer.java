package cn.brirorel.sweet.activity.account;

final class PrivacyFailureConsumer implements f.d.c_2 {

    /**
     * Stateless, so a single shared instance is reused.
     */
    private static final PrivacyFailureConsumer INSTANCE = new PrivacyFailureConsumer();

    private PrivacyFailureConsumer() {
    }

    public static f.d.c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object argument) {
        // Passes the Throwable to the static ignoreError.
        CustomPrivacyActivity.ignoreError(((Throwable) argument));
    }
}
