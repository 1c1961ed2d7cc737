package cn.brirorel.sweet.activity.account;

final class PrivacyBooleanConsumer implements f.d.c_2 {

    private final CustomPrivacyActivity activity;

    private PrivacyBooleanConsumer(CustomPrivacyActivity activity) {
        this.activity = activity;
    }

    public static f.d.c_2 create(CustomPrivacyActivity activity) {
        return new PrivacyBooleanConsumer(activity);
    }

    /**
     * Hands the Boolean argument to createPrivacyRequest; any other type fails the cast with
     * ClassCastException.
     */
    @Override
    public void a(Object argument) {
        ((CustomPrivacyActivity) activity).createPrivacyRequest(((Boolean) argument));
    }
}
