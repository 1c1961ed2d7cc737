package cn.brirorel.sweet.activity.account;

final class PrivacyErrorConsumer implements f.d.c_2 {

    private final CustomPrivacyActivity activity;

    private PrivacyErrorConsumer(CustomPrivacyActivity activity) {
        this.activity = activity;
    }

    public static f.d.c_2 create(CustomPrivacyActivity activity) {
        return new PrivacyErrorConsumer(activity);
    }

    /**
     * Casts the argument to Throwable and hands it to onSaveError; nothing else happens here.
     */
    @Override
    public void a(Object argument) {
        ((CustomPrivacyActivity) activity).onSaveError(((Throwable) argument));
    }
}
