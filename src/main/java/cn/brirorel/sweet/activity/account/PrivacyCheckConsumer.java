package cn.brirorel.sweet.activity.account;

import f.d.c_2;

/**
 * Saves the received Boolean locally under the captured type and index; no activity is held.
 */
final class PrivacyCheckConsumer implements c_2 {
    private final int type;
    private final int index;

    private PrivacyCheckConsumer(int type, int index) {
        this.type = type;
        this.index = index;
    }

    public static c_2 create(int type, int index) {
        return new PrivacyCheckConsumer(type, index);
    }

    @Override
    public void a(Object t) {
        BasePrivacySelectAct.savePrivacyLocal(type, index, (Boolean) t);
    }
}
