/*
 * Forwards focus changes on the message input box to the picker's onInputTextFocusChanged, passing
 * only the new focus state and not the view.
 */
package cn.brirorel.sweet.widget;

import android.view.View;

class MessageFocusListener implements android.view.View.OnFocusChangeListener {
  final MessagePickerBinding binding;
  final MessagePicker picker;

  MessageFocusListener(MessagePickerBinding binding, MessagePicker picker) {
    this.binding = binding;
    this.picker = picker;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    picker.onInputTextFocusChanged(hasFocus);
  }
}
