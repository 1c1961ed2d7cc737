/*
 * Rx error action paired with ChatSettingCheckedAction. It keeps the same button, requested state
 * and position, and passes them with the Throwable to onSettingError.
 */
package cn.brirorel.sweet.activity.message;

import android.widget.CompoundButton;

import rx.functions.Action1;

final class ChatSettingCheckedErrorAction implements Action1 {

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
     * Parameter order here is button, checked, position, while the success action takes position
     * first, so callers must match each create signature.
     */
    public static Action1 create(ChatSettingFragment fragment, CompoundButton button, boolean checked, int position) {
        return new ChatSettingCheckedErrorAction(fragment, button, checked, position);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException if the error channel delivers anything other than a
        // Throwable.
        fragment.onSettingError(button, checked, position, (Throwable) o);
    }
}
