/*
 * Supplies the ButterKnife binding for FriendSelectorAdapter.ViewHolder: bind hands the target
 * holder, finder and source to a new SelectorViewHolderUnbinder and returns it.
 */
package cn.brirorel.sweet.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/*
 * ViewBinder for a view holder.
 *
 */
public final class FriendSelectorAdapter$ViewHolder_ViewBinder
    implements ViewBinder<FriendSelectorAdapter.ViewHolder> {
  public Unbinder bind(final Finder finder, final FriendSelectorAdapter.ViewHolder target, Object source) {
    return new SelectorViewHolderUnbinder<>(target, finder, source);
  }
}
