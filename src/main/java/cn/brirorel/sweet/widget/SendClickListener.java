/*
 * Sends a send button click to the picker's onSendText without the view; the ButterKnife base
 * class filters rapid repeat clicks.
 */
package cn.brirorel.sweet.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SendClickListener extends DebouncingOnClickListener {
    final MessagePickerBinding binding;
    final MessagePicker picker;

    SendClickListener(MessagePickerBinding binding, MessagePicker picker) {
        this.binding = binding;
        this.picker = picker;
    }

    @Override
    public void doClick(View view) {
        picker.onSendText();
    }
}
