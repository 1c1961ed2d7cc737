/*
 * Butter Knife view binder for SearchFriendActivity: bind forwards to bindActivity, which returns
 * a SearchFriendActivityBinding built from the activity, finder and source as the Unbinder.
 */
package cn.brirorel.sweet.activity.friend;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchFriendActivity_ViewBinder implements ViewBinder<SearchFriendActivity> {
  @Override public Unbinder bind(Finder finder, SearchFriendActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, SearchFriendActivity activity, Object source) {
    return new SearchFriendActivityBinding<>(activity, finder, source);
  }
}
