package cn.brirorel.sweet.activity.friend;

import java.util.List;

/**
 * Passes each received value to the activity's showSearchResults. Any List works; other types fail
 * the cast.
 */
final class SearchResultConsumer implements f.d.c_2 {
  private final SearchFriendActivity activity;

  private SearchResultConsumer(SearchFriendActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 create(SearchFriendActivity activity) {
    return new SearchResultConsumer(activity);
  }

  private static f.d.c_2 createPrivate(SearchFriendActivity activity) {
    return new SearchResultConsumer(activity);
  }

  @Override
  public void a(Object o) {
    this.activity.showSearchResults((List) o);
  }
}
