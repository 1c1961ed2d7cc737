/*
 * RxJava action that casts each emitted value to List and passes it to showSearchResults on the
 * SearchFriendActivity it was created for; values of other types fail with ClassCastException.
 */
package cn.brirorel.sweet.activity.friend;

import java.util.List;

final class SearchResultConsumer implements rx.functions.Action1 {
  private final SearchFriendActivity activity;

  private SearchResultConsumer(SearchFriendActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(SearchFriendActivity activity) {
    return new SearchResultConsumer(activity);
  }

  private static rx.functions.Action1 createPrivate(SearchFriendActivity activity) {
    return new SearchResultConsumer(activity);
  }

  @Override
  public void call(Object o) {
    this.activity.showSearchResults((List) o);
  }
}
