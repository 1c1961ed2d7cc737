/*
 * Shared stateless Rx error action that casts each error to Throwable and hands it to the static
 * ChatSettingFragment.logError.
 */
package cn.brirorel.sweet.activity.message;

import rx.functions.Action1;

final class ChatSettingErrorAction implements Action1 {

    private static final ChatSettingErrorAction INSTANCE = new ChatSettingErrorAction();

    private ChatSettingErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ChatSettingFragment.logError((Throwable) o);
    }
}
