package cn.brirorel.sweet.activity.message;

import f.d.z;

import cn.brirorel.sweet.model.UserInfo2;

final class ChatSettingUserFunc implements z {

    private final ChatSettingFragment fragment;

    private final int position;

    private ChatSettingUserFunc(ChatSettingFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public static z create(ChatSettingFragment fragment, int position) {
        return new ChatSettingUserFunc(fragment, position);
    }

    /**
     * Pairs the captured position with the incoming value and returns fetchUser's result. A
     * non-UserInfo2 value throws ClassCastException.
     */
    @Override
    public Object a(Object o) {
        return fragment.fetchUser(position, (UserInfo2) o);
    }
}
