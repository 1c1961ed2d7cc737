/*
 * Func1 that holds an activity, a list position and an option. It maps each emitted Boolean to the
 * value returned by activity.savePrivacy for those three values, and that result continues down
 * the stream.
 */
package cn.brirorel.sweet.activity.account;

import rx.functions.Func1;

final class PrivacyToggleAction implements Func1 {
    private final BasePrivacySelectAct activity;
    private final int position;
    private final int option;

    private PrivacyToggleAction(BasePrivacySelectAct activity, int position, int option) {
        this.activity = activity;
        this.position = position;
        this.option = option;
    }

    public static Func1 create(
            BasePrivacySelectAct activity, int position, int option) {
        return new PrivacyToggleAction(activity, position, option);
    }

    @Override
    public Object call(Object on) {
        return activity.savePrivacy(position, option, (Boolean) on);
    }
}
