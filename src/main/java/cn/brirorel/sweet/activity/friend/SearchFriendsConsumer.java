package cn.brirorel.sweet.activity.friend;

import java.util.ArrayList;

/**
 * Passes each received value to the activity's showResults. The value must be an ArrayList, or the
 * cast throws.
 */
final class SearchFriendsConsumer implements f.d.c_2 {
  private final SearchFriendActivity activity;

  private SearchFriendsConsumer(SearchFriendActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 create(SearchFriendActivity activity) {
    return new SearchFriendsConsumer(activity);
  }

  private static f.d.c_2 createPrivate(SearchFriendActivity activity) {
    return new SearchFriendsConsumer(activity);
  }

  @Override
  public void a(Object o) {
    this.activity.showResults((ArrayList) o);
  }
}
