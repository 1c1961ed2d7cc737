/*
 * Rx success action that holds the switch row position, the toggled button and the requested
 * checked state. When the result arrives, it passes them, together with the emitted Boolean, to
 * the fragment's onSettingResult.
 */
package cn.brirorel.sweet.activity.message;

import android.widget.CompoundButton;

import rx.functions.Action1;

final class ChatSettingCheckedAction implements Action1 {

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
     * The values are captured when the action is built, so the later result is matched to the
     * button and state that started the request.
     */
    public static Action1 create(ChatSettingFragment fragment, int position, CompoundButton button, boolean checked) {
        return new ChatSettingCheckedAction(fragment, position, button, checked);
    }

    @Override
    public void call(Object o) {
        fragment.onSettingResult(position, button, checked, (Boolean) o);
    }
}
