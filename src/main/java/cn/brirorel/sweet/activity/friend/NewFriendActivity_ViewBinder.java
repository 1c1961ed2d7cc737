/*
 * Butter Knife view binder for NewFriendActivity: bind forwards to bindActivity, which returns a
 * NewFriendActivityBinding built from the activity, finder and source as the Unbinder.
 */
package cn.brirorel.sweet.activity.friend;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewFriendActivity_ViewBinder implements ViewBinder<NewFriendActivity> {
  @Override public Unbinder bind(Finder finder, NewFriendActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, NewFriendActivity activity, Object source) {
    return new NewFriendActivityBinding<>(activity, finder, source);
  }
}
