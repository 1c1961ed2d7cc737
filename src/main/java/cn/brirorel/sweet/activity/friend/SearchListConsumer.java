/*
 * RxJava action that casts each emitted value to List and passes it to onListLoaded on the
 * SearchFriendActivity it was created for; values of other types fail with ClassCastException.
 */
package cn.brirorel.sweet.activity.friend;

import java.util.List;

final class SearchListConsumer implements rx.functions.Action1 {
  private final SearchFriendActivity activity;

  private SearchListConsumer(SearchFriendActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(SearchFriendActivity activity) {
    return new SearchListConsumer(activity);
  }

  private static rx.functions.Action1 createPrivate(SearchFriendActivity activity) {
    return new SearchListConsumer(activity);
  }

  @Override
  public void call(Object o) {
    this.activity.onListLoaded((List) o);
  }
}
