package cn.brirorel.sweet.activity.friend;

/**
 * Passes each received Throwable to logError on the activity this instance was created for.
 */
final class SearchThrowableConsumer implements f.d.c_2 {
  private final SearchFriendActivity activity;

  private SearchThrowableConsumer(SearchFriendActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 create(SearchFriendActivity activity) {
    return new SearchThrowableConsumer(activity);
  }

  private static f.d.c_2 createPrivate(SearchFriendActivity activity) {
    return new SearchThrowableConsumer(activity);
  }

  @Override
  public void a(Object o) {
    this.activity.logError((Throwable) o);
  }
}
