/*
 * Action1 bound to a ChatSettingFragment and a UserInfo2 that forwards each emitted value, cast to
 * Boolean, with both of them to ChatSettingFragment.access$4100.
 */
package cn.brirorel.sweet.activity.message;

import cn.brirorel.sweet.model.UserInfo2;
import rx.functions.Action1;


final class SettingToggleConsumer implements Action1 {
    private final ChatSettingFragment fragment;
    private final UserInfo2 setting;

    private SettingToggleConsumer(ChatSettingFragment chatSettingFragment, UserInfo2 userInfo2) {
        this.fragment = chatSettingFragment;
        this.setting = userInfo2;
    }

    /**
     * The UserInfo2 captured here is passed on every call, so each toggle refers to the object
     * given at creation.
     */
    public static Action1 create(ChatSettingFragment chatSettingFragment, UserInfo2 userInfo2) {
        return new SettingToggleConsumer(chatSettingFragment, userInfo2);
    }

    private static Action1 newInstance(ChatSettingFragment chatSettingFragment, UserInfo2 userInfo2) {
        return new SettingToggleConsumer(chatSettingFragment, userInfo2);
    }

    @Override
    public void call(Object value) {
        ChatSettingFragment.access$4100(this.fragment, this.setting, (Boolean) value);
    }
}
