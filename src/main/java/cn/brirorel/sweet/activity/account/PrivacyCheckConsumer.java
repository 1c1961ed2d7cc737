/*
 * Action1 that captures a privacy type and an option index when created, then passes both with
 * each emitted Boolean to BasePrivacySelectAct.savePrivacyLocal.
 */
package cn.brirorel.sweet.activity.account;

import rx.functions.Action1;

final class PrivacyCheckConsumer implements Action1 {
    private final int type;
    private final int index;

    private PrivacyCheckConsumer(int type, int index) {
        this.type = type;
        this.index = index;
    }

    public static Action1 create(int type, int index) {
        return new PrivacyCheckConsumer(type, index);
    }

    @Override
    public void call(Object t) {
        // A value that is not a Boolean fails this cast with ClassCastException.
        BasePrivacySelectAct.savePrivacyLocal(type, index, (Boolean) t);
    }
}
