package cn.brirorel.sweet.activity.friend;

/**
 * Passes each received Throwable to onLoadError on the activity this instance was created for.
 */
final class SearchFailureConsumer implements f.d.c_2 {
  private final SearchFriendActivity activity;

  private SearchFailureConsumer(SearchFriendActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 create(SearchFriendActivity activity) {
    return new SearchFailureConsumer(activity);
  }

  private static f.d.c_2 createPrivate(SearchFriendActivity activity) {
    return new SearchFailureConsumer(activity);
  }

  @Override
  public void a(Object o) {
    this.activity.onLoadError((Throwable) o);
  }
}
