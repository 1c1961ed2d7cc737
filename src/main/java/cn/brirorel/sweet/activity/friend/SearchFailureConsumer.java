/*
 * RxJava action that casts each value to Throwable and reports it through onLoadError on the
 * SearchFriendActivity it was created with.
 */
package cn.brirorel.sweet.activity.friend;

final class SearchFailureConsumer implements rx.functions.Action1 {
  private final SearchFriendActivity activity;

  private SearchFailureConsumer(SearchFriendActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(SearchFriendActivity activity) {
    return new SearchFailureConsumer(activity);
  }

  private static rx.functions.Action1 createPrivate(SearchFriendActivity activity) {
    return new SearchFailureConsumer(activity);
  }

  @Override
  public void call(Object o) {
    this.activity.onLoadError((Throwable) o);
  }
}
