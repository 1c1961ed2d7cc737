package cn.brirorel.sweet.activity.message;

import f.d.c_2;

final class ChatSettingErrorHandler implements c_2 {

    private final ChatSettingFragment fragment;

    private ChatSettingErrorHandler(ChatSettingFragment fragment) {
        this.fragment = fragment;
    }

    public static c_2 create(ChatSettingFragment fragment) {
        return new ChatSettingErrorHandler(fragment);
    }

    /**
     * Every incoming value is cast to Throwable and shown through showLoadError.
     */
    @Override
    public void a(Object o) {
        fragment.showLoadError((Throwable) o);
    }
}
