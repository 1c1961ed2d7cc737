package cn.brirorel.sweet.activity.friend;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife binder for AddFriendActivity; all binding work goes to AddFriendActivityBinding.
 */
public final class AddFriendActivity_ViewBinder implements ViewBinder<AddFriendActivity> {
  @Override public Unbinder bind(Finder finder, AddFriendActivity target, Object source) {
    return new AddFriendActivityBinding<>(target, finder, source);
  }
}
