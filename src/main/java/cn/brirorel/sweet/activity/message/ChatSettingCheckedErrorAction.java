package cn.brirorel.sweet.activity.message;

import android.widget.CompoundButton;

import f.d.c_2;

final class ChatSettingCheckedErrorAction implements c_2 {

    private final ChatSettingFragment fragment;

    private final CompoundButton button;

    private final boolean checked;

    private final int position;

    private ChatSettingCheckedErrorAction(ChatSettingFragment fragment, CompoundButton button, boolean checked, int position) {
        this.fragment = fragment;
        this.button = button;
        this.checked = checked;
        this.position = position;
    }

    /**
     * The argument order here is button, checked, position, which differs from
     * ChatSettingCheckedAction and matches onSettingError.
     */
    public static c_2 create(ChatSettingFragment fragment, CompoundButton button, boolean checked, int position) {
        return new ChatSettingCheckedErrorAction(fragment, button, checked, position);
    }

    @Override
    public void a(Object o) {
        fragment.onSettingError(button, checked, position, (Throwable) o);
    }
}
