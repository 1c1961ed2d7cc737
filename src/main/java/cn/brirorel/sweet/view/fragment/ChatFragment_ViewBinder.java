package cn.brirorel.sweet.view.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * bind and createUnbinder are equivalent, and each call creates a new ChatFragmentUnbinder.
 */
public final class ChatFragment_ViewBinder implements ViewBinder<ChatFragment> {
  @Override
  public Unbinder bind(Finder finder, ChatFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, ChatFragment target, Object source) {
    return new ChatFragmentUnbinder<>(target, finder, source);
  }
}
