/*
 * Adapter that routes a CompoundButton's checked-state change to the fragment's
 * onNoInterruptChanged, passing the button and its new state through unchanged.
 */
package cn.brirorel.sweet.activity.message;

import android.widget.CompoundButton;

final class ChatSettingCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final ChatSettingFragment fragment;

    private ChatSettingCheckedListener(ChatSettingFragment fragment) {
        this.fragment = fragment;
    }

    public static CompoundButton.OnCheckedChangeListener create(ChatSettingFragment fragment) {
        return new ChatSettingCheckedListener(fragment);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Android fires this for programmatic setChecked calls as well as user taps, so the
        // fragment receives both.
        fragment.onNoInterruptChanged(buttonView, isChecked);
    }
}
