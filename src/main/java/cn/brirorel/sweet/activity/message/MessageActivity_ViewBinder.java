/*
 * Butter Knife view binder for MessageActivity. bind delegates to createBinding, which returns a
 * MessageActivity_ViewBinding built from the target, finder and source.
 */
package cn.brirorel.sweet.activity.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageActivity_ViewBinder
    implements ViewBinder<MessageActivity> {
  @Override
  public Unbinder bind(Finder finder, MessageActivity target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, MessageActivity target,
      Object source) {
    return new MessageActivity_ViewBinding<>(target, finder, source);
  }

}
