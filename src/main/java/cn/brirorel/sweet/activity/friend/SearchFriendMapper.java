package cn.brirorel.sweet.activity.friend;

import java.util.ArrayList;

/**
 * Stateless singleton. a casts its argument to ArrayList and returns
 * SearchFriendActivity.markFriendStatus of it.
 */
final class SearchFriendMapper implements f.d.z {
  private SearchFriendMapper() {
  }

  public static f.d.z getInstance() {
    return INSTANCE;
  }

  private static final SearchFriendMapper INSTANCE = new SearchFriendMapper();

  @Override
  public Object a(Object o) {
    return SearchFriendActivity.markFriendStatus((ArrayList) o);
  }
}
