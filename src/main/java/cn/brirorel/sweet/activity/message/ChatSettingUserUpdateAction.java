/*
 * Rx action that casts each emitted item to UserInfo2 and applies it through fragment.update.
 * UserUpdateEventSubscriber feeds bus events into the same update method.
 */
package cn.brirorel.sweet.activity.message;

import rx.functions.Action1;

import cn.brirorel.sweet.model.UserInfo2;

final class ChatSettingUserUpdateAction implements Action1 {

    private final ChatSettingFragment fragment;

    private ChatSettingUserUpdateAction(ChatSettingFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(ChatSettingFragment fragment) {
        return new ChatSettingUserUpdateAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.update((UserInfo2) o);
    }
}
