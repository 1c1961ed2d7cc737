/*
 * Butter Knife view binder for ChatSettingFragment. bind delegates to createBinding, which returns
 * a ChatSettingBinding built from the target, finder and source as the Unbinder.
 */
package cn.brirorel.sweet.activity.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatSettingFragment_ViewBinder
    implements ViewBinder<ChatSettingFragment> {
  @Override
  public Unbinder bind(Finder finder, ChatSettingFragment target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, ChatSettingFragment target,
      Object source) {
    return new ChatSettingBinding<>(target, finder, source);
  }

}
