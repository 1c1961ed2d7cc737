package cn.brirorel.sweet.activity.friend;

/**
 * Passes each received Throwable to onSearchError on the activity this instance was created for.
 */
final class SearchThrowableConsumer implements rx.functions.Action1 {
  private final SearchFriendActivity activity;

  private SearchThrowableConsumer(SearchFriendActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(SearchFriendActivity activity) {
    return new SearchThrowableConsumer(activity);
  }

  private static rx.functions.Action1 createPrivate(SearchFriendActivity activity) {
    return new SearchThrowableConsumer(activity);
  }

  @Override
  public void call(Object o) {
    this.activity.onSearchError((Throwable) o);
  }
}
