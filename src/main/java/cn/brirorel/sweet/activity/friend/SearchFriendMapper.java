/*
 * Stateless shared RxJava function that passes an emitted ArrayList through
 * SearchFriendActivity.markFriendStatus and emits whatever that returns.
 */
package cn.brirorel.sweet.activity.friend;

import java.util.ArrayList;

final class SearchFriendMapper implements rx.functions.Func1 {
  private SearchFriendMapper() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  private static final SearchFriendMapper INSTANCE = new SearchFriendMapper();

  @Override
  public Object call(Object o) {
    return SearchFriendActivity.markFriendStatus((ArrayList) o);
  }
}
