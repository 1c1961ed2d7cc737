package cn.brirorel.sweet.activity.friend;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife binder for AddFriendListActivity; all binding work goes to AddFriendListActivityUnbinder.
 */
public final class AddFriendListActivity_ViewBinder implements ViewBinder<AddFriendListActivity> {
  @Override public Unbinder bind(Finder finder, AddFriendListActivity target, Object source) {
    return new AddFriendListActivityUnbinder<>(target, finder, source);
  }
}
