/*
 * Adapts a CompoundButton check-change callback to the fragment's onNoInterruptChanged. It passes
 * the button and its new checked state through unchanged. Instances come from the static
 * factories, since the constructor is private.
 */
package cn.brirorel.sweet.activity.message;

import android.widget.CompoundButton;

final class ChatSettingCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final ChatSettingFragment listener;

    private ChatSettingCheckListener(ChatSettingFragment listener) {
        this.listener = listener;
    }

    public static CompoundButton.OnCheckedChangeListener create(ChatSettingFragment listener) {
        return new ChatSettingCheckListener(listener);
    }

    private static CompoundButton.OnCheckedChangeListener newInstance(ChatSettingFragment listener) {
        return new ChatSettingCheckListener(listener);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        listener.onNoInterruptChanged(buttonView, isChecked);
    }
}
