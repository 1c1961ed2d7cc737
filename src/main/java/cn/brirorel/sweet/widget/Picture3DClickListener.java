/*
 * Sends a 3D picture button click to the picker's pickPicture3D with the clicked view; the base
 * class filters rapid repeat clicks.
 */
package cn.brirorel.sweet.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Picture3DClickListener extends DebouncingOnClickListener {
  final MessagePickerBinding binding;
  final MessagePicker picker;

  Picture3DClickListener(MessagePickerBinding binding, MessagePicker picker) {
    this.binding = binding;
    this.picker = picker;
  }

  @Override
  public void doClick(View view) {
    picker.pickPicture3D(view);
  }
}
