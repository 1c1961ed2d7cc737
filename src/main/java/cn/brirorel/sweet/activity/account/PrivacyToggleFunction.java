package cn.brirorel.sweet.activity.account;

final class PrivacyToggleFunction implements f.d.z {

    private final CustomPrivacyActivity activity;

    private PrivacyToggleFunction(CustomPrivacyActivity activity) {
        this.activity = activity;
    }

    public static f.d.z create(CustomPrivacyActivity activity) {
        return new PrivacyToggleFunction(activity);
    }

    @Override
    public Object a(Object argument) {
        // The argument must be a Boolean, else the cast throws; onSaveFinished's result is
        // returned as is.
        return ((CustomPrivacyActivity) activity).onSaveFinished(((Boolean) argument));
    }
}
