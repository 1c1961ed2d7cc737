package cn.brirorel.sweet.activity.friend;

/**
 * Stateless singleton that holds no activity, so errors go to the static onSearchError.
 */
final class SearchErrorConsumer implements f.d.c_2 {
  private SearchErrorConsumer() {
  }

  public static f.d.c_2 getInstance() {
    return INSTANCE;
  }

  private static final SearchErrorConsumer INSTANCE = new SearchErrorConsumer();

  @Override
  public void a(Object o) {
    SearchFriendActivity.onSearchError((Throwable) o);
  }
}
