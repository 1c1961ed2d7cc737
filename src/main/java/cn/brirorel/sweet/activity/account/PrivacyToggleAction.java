package cn.brirorel.sweet.activity.account;

import f.d.z;

/**
 * Binds a position and option to the activity's save call.
 */
final class PrivacyToggleAction implements z {
    private final BasePrivacySelectAct activity;
    private final int position;
    private final int option;

    private PrivacyToggleAction(BasePrivacySelectAct activity, int position, int option) {
        this.activity = activity;
        this.position = position;
        this.option = option;
    }

    public static z create(
            BasePrivacySelectAct activity, int position, int option) {
        return new PrivacyToggleAction(activity, position, option);
    }

    @Override
    public Object a(Object on) {
        // Input must be a Boolean or the cast throws.
        return activity.savePrivacy(position, option, (Boolean) on);
    }
}
