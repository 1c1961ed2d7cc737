package cn.brirorel.sweet.activity.friend;

/**
 * Stateless singleton that holds no activity, so errors go to the static logError.
 */
final class SearchErrorConsumer implements rx.functions.Action1 {
  private SearchErrorConsumer() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  private static final SearchErrorConsumer INSTANCE = new SearchErrorConsumer();

  @Override
  public void call(Object o) {
    SearchFriendActivity.logError((Throwable) o);
  }
}
