/*
 * Rx map step that passes each emitted UserInfo2, together with the captured position, to
 * fragment.fetchUser and emits its result.
 */
package cn.brirorel.sweet.activity.message;

import rx.functions.Func1;

import cn.brirorel.sweet.model.UserInfo2;

final class ChatSettingUserFunc implements Func1 {

    private final ChatSettingFragment fragment;

    private final int position;

    private ChatSettingUserFunc(ChatSettingFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public static Func1 create(ChatSettingFragment fragment, int position) {
        return new ChatSettingUserFunc(fragment, position);
    }

    @Override
    public Object call(Object o) {
        // The return value goes downstream as is, so the type of the next item is set by
        // fetchUser, not by this class.
        return fragment.fetchUser(position, (UserInfo2) o);
    }
}
