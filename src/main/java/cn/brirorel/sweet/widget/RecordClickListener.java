/*
 * Sends a record button click to the picker's onRecordPanelClick, dropping the view; the base
 * class filters rapid repeat clicks.
 */
package cn.brirorel.sweet.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RecordClickListener extends DebouncingOnClickListener {
  final MessagePickerBinding binding;
  final MessagePicker picker;

  RecordClickListener(MessagePickerBinding binding, MessagePicker picker) {
    this.binding = binding;
    this.picker = picker;
  }

  @Override
  public void doClick(View view) {
    picker.onRecordPanelClick();
  }
}
