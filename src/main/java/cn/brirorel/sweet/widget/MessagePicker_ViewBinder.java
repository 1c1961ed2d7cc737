/*
 * Butter Knife view binder for MessagePicker: bind delegates to bindPicker, which returns a new
 * MessagePickerBinding built from the target, finder and source.
 */
package cn.brirorel.sweet.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessagePicker_ViewBinder implements ViewBinder<MessagePicker> {
  @Override public Unbinder bind(Finder finder, MessagePicker target, Object source) {
    return bindPicker(finder, target, source);
  }

  public Unbinder bindPicker(Finder finder, MessagePicker target, Object source) {
    return new MessagePickerBinding<>(target, finder, source);
  }
}
