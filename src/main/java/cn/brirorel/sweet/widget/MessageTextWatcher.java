/*
 * Forwards each edit of the message input box to the picker's onInputTextChanged; the before and
 * after hooks do nothing.
 */
package cn.brirorel.sweet.widget;

import android.text.Editable;
import android.text.TextWatcher;

import butterknife.internal.Finder;

class MessageTextWatcher implements TextWatcher {
  final MessagePickerBinding binding;
  final MessagePicker picker;
  final Finder finder;

  MessageTextWatcher(MessagePickerBinding binding, MessagePicker picker,
      Finder finder) {
    this.binding = binding;
    this.picker = picker;
    this.finder = finder;
  }

  @Override
  public void afterTextChanged(Editable editable) {
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence text,int start, int before, int count) {
    // castParam casts the CharSequence to Editable; the method names and argument indices only
    // label the error if the cast fails.
    picker.onInputTextChanged(finder.<Editable>castParam(text, "onTextChanged", 0, "onInputTextChanged", 0));
  }
}
