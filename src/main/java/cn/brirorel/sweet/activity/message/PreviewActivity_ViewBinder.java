/*
 * Binds PreviewActivity views by creating a PreviewActivity_ViewBinding from the target, finder
 * and source, which also serves as its Unbinder.
 */
package cn.brirorel.sweet.activity.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PreviewActivity_ViewBinder implements ViewBinder<PreviewActivity> {
  @Override
  public Unbinder bind(Finder finder, PreviewActivity target, Object source) {
    return new PreviewActivity_ViewBinding<>(target, finder, source);
  }
}
