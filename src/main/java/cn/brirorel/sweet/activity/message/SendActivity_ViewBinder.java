/*
 * Binds SendActivity views by creating a SendActivity_ViewBinding from the target, finder and
 * source, which also serves as its Unbinder.
 */
package cn.brirorel.sweet.activity.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SendActivity_ViewBinder implements ViewBinder<SendActivity> {
  @Override
  public Unbinder bind(Finder finder, SendActivity target, Object source) {
    return new SendActivity_ViewBinding<>(target, finder, source);
  }
}
