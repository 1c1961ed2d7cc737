/*
 * RxJava action that casts each emitted value to ArrayList and passes it to showResults on the
 * SearchFriendActivity it was created for; values of other types fail with ClassCastException.
 */
package cn.brirorel.sweet.activity.friend;

import java.util.ArrayList;

final class SearchFriendsConsumer implements rx.functions.Action1 {
  private final SearchFriendActivity activity;

  private SearchFriendsConsumer(SearchFriendActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(SearchFriendActivity activity) {
    return new SearchFriendsConsumer(activity);
  }

  private static rx.functions.Action1 createPrivate(SearchFriendActivity activity) {
    return new SearchFriendsConsumer(activity);
  }

  @Override
  public void call(Object o) {
    this.activity.showResults((ArrayList) o);
  }
}
