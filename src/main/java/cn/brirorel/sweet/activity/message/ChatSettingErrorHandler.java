/*
 * Rx error action bound to one fragment instance. It forwards the Throwable to that fragment's
 * showLoadError, so the failure is reported on the screen that made the request.
 */
package cn.brirorel.sweet.activity.message;

import rx.functions.Action1;

final class ChatSettingErrorHandler implements Action1 {

    private final ChatSettingFragment fragment;

    private ChatSettingErrorHandler(ChatSettingFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(ChatSettingFragment fragment) {
        return new ChatSettingErrorHandler(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.showLoadError((Throwable) o);
    }
}
