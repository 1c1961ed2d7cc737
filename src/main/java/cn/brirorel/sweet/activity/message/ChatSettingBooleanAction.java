/*
 * Shared stateless Rx action that hands each emitted Boolean to the static
 * ChatSettingFragment.showBlackResult, so one instance serves every subscription.
 */
package cn.brirorel.sweet.activity.message;

import rx.functions.Action1;

final class ChatSettingBooleanAction implements Action1 {

    private static final ChatSettingBooleanAction INSTANCE = new ChatSettingBooleanAction();

    private ChatSettingBooleanAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException if the stream emits anything other than a Boolean.
        ChatSettingFragment.showBlackResult((Boolean) o);
    }
}
