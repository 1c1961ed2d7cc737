package cn.brirorel.sweet.activity.message;

import android.widget.CompoundButton;

import f.d.c_2;

final class ChatSettingCheckedAction implements c_2 {

    private final ChatSettingFragment fragment;

    private final int position;

    private final CompoundButton button;

    private final boolean checked;

    private ChatSettingCheckedAction(ChatSettingFragment fragment, int position, CompoundButton button, boolean checked) {
        this.fragment = fragment;
        this.position = position;
        this.button = button;
        this.checked = checked;
    }

    /**
     * Position, button and checked state are captured at creation. The incoming Boolean becomes
     * the fourth argument to onSettingResult.
     */
    public static c_2 create(ChatSettingFragment fragment, int position, CompoundButton button, boolean checked) {
        return new ChatSettingCheckedAction(fragment, position, button, checked);
    }

    @Override
    public void a(Object o) {
        fragment.onSettingResult(position, button, checked, (Boolean) o);
    }
}
