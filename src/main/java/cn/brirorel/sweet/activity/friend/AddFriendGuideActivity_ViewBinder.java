package cn.brirorel.sweet.activity.friend;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife binder for AddFriendGuideActivity; all binding work goes to AddFriendGuideActivityBinding.
 */
public final class AddFriendGuideActivity_ViewBinder implements ViewBinder<AddFriendGuideActivity> {
  @Override public Unbinder bind(Finder finder, AddFriendGuideActivity target, Object source) {
    return new AddFriendGuideActivityBinding<>(target, finder, source);
  }
}
