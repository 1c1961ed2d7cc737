/*
 * Binds the views of a PreviewHolder by returning a PreviewHolder_ViewBinding built from the
 * target, finder and source, which then acts as the Unbinder.
 */
package cn.brirorel.sweet.activity.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PreviewActivity$PreviewHolder_ViewBinder
  implements ViewBinder<PreviewActivity.PreviewHolder>
{
  @Override
  public Unbinder bind(Finder finder, PreviewActivity.PreviewHolder target, Object source)
  {
    return new PreviewHolder_ViewBinding<>(target, finder, source);
  }
}
