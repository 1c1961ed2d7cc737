package cn.brirorel.sweet.activity.message;

import f.d.c_2;

import cn.brirorel.sweet.model.UserInfo2;

final class ChatSettingUserUpdateAction implements c_2 {

    private final ChatSettingFragment fragment;

    private ChatSettingUserUpdateAction(ChatSettingFragment fragment) {
        this.fragment = fragment;
    }

    public static c_2 create(ChatSettingFragment fragment) {
        return new ChatSettingUserUpdateAction(fragment);
    }

    /**
     * Every incoming value goes to update. One that is not a UserInfo2 throws ClassCastException.
     */
    @Override
    public void a(Object o) {
        fragment.update((UserInfo2) o);
    }
}
