package cn.brirorel.sweet.activity.friend;

import java.util.List;

/**
 * Passes each received value to the activity's onListLoaded. Any List works; other types fail the
 * cast.
 */
final class SearchListConsumer implements f.d.c_2 {
  private final SearchFriendActivity activity;

  private SearchListConsumer(SearchFriendActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 create(SearchFriendActivity activity) {
    return new SearchListConsumer(activity);
  }

  private static f.d.c_2 createPrivate(SearchFriendActivity activity) {
    return new SearchListConsumer(activity);
  }

  @Override
  public void a(Object o) {
    this.activity.onListLoaded((List) o);
  }
}
