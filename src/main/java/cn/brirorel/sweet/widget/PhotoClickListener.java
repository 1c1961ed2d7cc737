/*
 * Sends a photo button click to the picker's pickPhoto with the clicked view; the ButterKnife base
 * class filters rapid repeat clicks before doClick runs.
 */
package cn.brirorel.sweet.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PhotoClickListener extends DebouncingOnClickListener {
    final MessagePickerBinding binding;
    final MessagePicker picker;

    PhotoClickListener(MessagePickerBinding binding, MessagePicker picker) {
        this.binding = binding;
        this.picker = picker;
    }

    @Override
    public void doClick(View view) {
        picker.pickPhoto(view);
    }
}
