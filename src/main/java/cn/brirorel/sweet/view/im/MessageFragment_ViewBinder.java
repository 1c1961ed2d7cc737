/*
 * ButterKnife ViewBinder for MessageFragment. bind casts the untyped target and delegates to
 * bindFragment, which returns the Unbinder built from that fragment, finder and source.
 */
package cn.brirorel.sweet.view.im;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageFragment_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindFragment(finder, (MessageFragment) target, source);
  }

  public Unbinder bindFragment(Finder finder, MessageFragment target, Object source) {
    return new MessageFragmentUnbinder<>(target, finder, source);
  }
}
