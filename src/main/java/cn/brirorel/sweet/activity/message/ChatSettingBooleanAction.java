package cn.brirorel.sweet.activity.message;

import f.d.c_2;

final class ChatSettingBooleanAction implements c_2 {

    /**
     * It has no state, so one shared instance is used. The incoming value must be a Boolean.
     */
    private static final ChatSettingBooleanAction INSTANCE = new ChatSettingBooleanAction();

    private ChatSettingBooleanAction() {
    }

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object o) {
        ChatSettingFragment.showBlackResult((Boolean) o);
    }
}
