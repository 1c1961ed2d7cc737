package cn.brirorel.sweet.activity.message;

import f.d.c_2;

final class ChatSettingErrorAction implements c_2 {

    /**
     * It has no state, so one shared instance serves every caller.
     */
    private static final ChatSettingErrorAction INSTANCE = new ChatSettingErrorAction();

    private ChatSettingErrorAction() {
    }

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object o) {
        ChatSettingFragment.logError((Throwable) o);
    }
}
